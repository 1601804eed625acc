/*
 * Produces one smooth hump, 1 - cos(2πx) times factor, from pooled instances: get obtains one and
 * sets factor, copy obtains another with the same factor, and finished frees this one for a later
 * get to reuse.
 */
package com.ralvevan.library.interpolation

import com.badlogic.gdx.utils.Pool
import kotlin.math.PI
import kotlin.math.cos

/**
 * Interpolator looking like a roller coaster, starts at 0 goes up to 2 and ends with 0
 */
class RollerCoasterInterpolator : Interpolator {

    companion object {
        private val DEFAULT_FACTOR = 1f
        private val pool = object : Pool<RollerCoasterInterpolator>(4, 100) {
            override fun newObject(): RollerCoasterInterpolator {
                return RollerCoasterInterpolator()
            }
        }

        @JvmOverloads
        fun get(factor: Float = DEFAULT_FACTOR): RollerCoasterInterpolator {
            val i = pool.obtain()
            i.factor = factor
            return i
        }
    }

    private var factor = DEFAULT_FACTOR

    override fun finished() {
        pool.free(this)
    }

    override fun getInterpolation(input: Float): Float {
        // With factor 1: input 0 gives 0, 0.25 gives 1, 0.5 gives the peak 2, and 1 gives 0 again.
        return (-cos(2 * PI * input) + 1).toFloat() * factor
    }

    override fun copy(): Interpolator {
        return Companion.get(factor)
    }

}
