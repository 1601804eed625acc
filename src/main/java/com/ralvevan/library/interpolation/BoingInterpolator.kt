package com.ralvevan.library.interpolation

import com.badlogic.gdx.utils.Pool
import kotlin.math.PI
import kotlin.math.sin

/**
 * Wiggly interpolator, the number of wiggles can be set with the bounces variable and their size with the factor variable
 * Use in cases where an animation should bounce back and forth like for overshooting effects
 * Will return to its first value when the animation is finished
 */
class BoingInterpolator : Interpolator {

    companion object {
        private const val DEFAULT_BOUNCES = 6f
        private const val DEFAULT_FACTOR = 1f

        /**
         * libGDX Pool keeps at most 100 freed instances for reuse, starting with room for 4.
         */
        private val pool = object : Pool<BoingInterpolator>(4, 100) {
            override fun newObject(): BoingInterpolator {
                return BoingInterpolator()
            }
        }

        @JvmOverloads
        fun get(bounces: Float = DEFAULT_BOUNCES, factor: Float = DEFAULT_FACTOR): BoingInterpolator {
            val i = pool.obtain()
            // A pooled instance may hold another caller's settings, so both fields are reset here.
            i.bounces = bounces
            i.factor = factor
            return i
        }
    }

    private var bounces = DEFAULT_BOUNCES
    private var factor = DEFAULT_FACTOR

    override fun finished() {
        // Returns this instance to the pool, where a later get may hand it out again.
        pool.free(this)
    }

    /**
     * Negated sine wave whose amplitude decays linearly to 0, scaled by factor
     */
    override fun getInterpolation(input: Float): Float {
        // With 6 bounces, input 1/12 gives sin(π/2)·11/12, about -0.92·factor. Inputs 0 and 1 both
        // give 0.
        return -(sin(bounces * PI * input) * (1 - input)).toFloat() * factor
    }

    override fun copy(): Interpolator {
        return Companion.get(bounces, factor)
    }

}
