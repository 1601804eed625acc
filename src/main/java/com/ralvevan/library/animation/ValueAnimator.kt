package com.ralvevan.library.animation

import com.ralvevan.library.interpolation.Interpolation

/**
 * Animator to change a value of something.
 *
 *
 * To use the animation value
 * - Create a new listener using the [addListener] method
 * - When the animation updates use [animatedValue] to get the animated value.
 */
class ValueAnimator(duration: Float, val valueFrom: Float, val valueTo: Float, delay: Float, interpolater: Int) : Animator(null, duration, delay) {
    val listeners = ArrayList<(Animator) -> Unit>()
    var distanceValue: Float = valueTo - valueFrom

    var animatedValue: Float = valueFrom

    init {
        setupInterpolator(interpolater)
        this.distanceValue = valueTo - valueFrom
    }

    public override fun clone(): Animator {
        return ValueAnimator(duration, valueFrom, valueTo, delay, Interpolation.getInterpolatorNum(interpolator))
    }

    override fun updateAnimation() {
        // With valueFrom 0, valueTo 10 and an interpolation of 0.25, animatedValue becomes 2.5.
        animatedValue = valueFrom + interpolator!!.getInterpolation(timeInAnimation) * distanceValue
        // Listeners run after animatedValue is set, so they read the current value, in the order
        // they were added.
        listeners.forEach { it(this)}
    }


    fun addListener(listener: (Animator) -> Unit) {
        listeners.add(listener)
    }
}
