package com.ralvevan.library.interpolation

import com.badlogic.gdx.math.Interpolation as GdxInterpolation

/**
 * Turns interpolator numbers into interpolators and back: 0 ease-out (pow2Out), 1 ease-in
 * (pow2In), 5 smooth, 6 [BoingInterpolator], 7 [RollerCoasterInterpolator], any other number
 * linear.
 */
object Interpolation {
    /** The number a null interpolator is given back as. */
    const val LINEAR = 2

    @JvmStatic
    fun getInterpolator(num: Int): Interpolator = when (num) {
        0 -> Curve(num, GdxInterpolation.pow2Out)
        1 -> Curve(num, GdxInterpolation.pow2In)
        5 -> Curve(num, GdxInterpolation.smooth)
        6 -> BoingInterpolator.get()
        7 -> RollerCoasterInterpolator.get()
        else -> Curve(num, GdxInterpolation.linear)
    }

    @JvmStatic
    fun getInterpolatorNum(interpolator: Interpolator?): Int = when (interpolator) {
        is Curve -> interpolator.num
        is BoingInterpolator -> 6
        is RollerCoasterInterpolator -> 7
        else -> LINEAR
    }

    /**
     * A libGDX curve that keeps the number it was made from. It holds no state, so copy() gives
     * itself back.
     */
    private class Curve(val num: Int, private val curve: GdxInterpolation) : Interpolator {
        override fun getInterpolation(input: Float): Float = curve.apply(input)

        override fun finished() { }

        override fun copy(): Interpolator = this
    }
}
