package com.ralvevan.library.interpolation

interface Interpolator {
    /**
     * Maps the progress of an animation, 0 to 1, to the share of the change to apply.
     */
    fun getInterpolation(input: Float): Float

    /**
     * Called once when the animator using this instance is done with it; pooled interpolators go
     * back to their pool here.
     */
    fun finished()

    /**
     * A new interpolator of the same kind and settings.
     */
    fun copy(): Interpolator
}
