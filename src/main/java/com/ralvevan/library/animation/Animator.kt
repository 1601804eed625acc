package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.interpolation.Interpolator

/**
 * Base of all animators. After [start], [update] waits out the delay, then runs from [delay] to
 * [totalTime] (for a plain animator that is [duration]; an AnimatorSet passes its own totalTime).
 */
abstract class Animator(var sprite: G2DSprite? = null, val duration: Float = 0f, val delay: Float = 0f, val totalTime: Float = delay + duration) {
    /** Progress of the current run, 0 to 1, handed to the interpolator by [updateAnimation]. */
    var timeInAnimation: Float = 0f
    var interpolator: Interpolator? = null
    /** Runs that follow the first one: 0 runs once, -1 (any negative) repeats for ever. */
    var repeatCount: Int = 0
    /** Called once when the animator ends for good, after the end value has been applied. */
    var onAnimationFinished: ((Animator) -> Unit)? = null

    /** True once [start] has been called, also after the animator has finished. */
    var isStarted: Boolean = false
        private set
    /** True once the last run has ended, until [start] is called again. */
    var isFinished: Boolean = false
        private set

    private var time = 0f
    private var repeats = 0
    // The interpolator went back to its pool when the animator ended; start() takes a new one.
    private var released = false

    fun setupInterpolator(interpolatorNum: Int) {
        interpolator = Interpolation.getInterpolator(interpolatorNum)
    }

    open fun update(delta: Float) {
        if (!isStarted || isFinished) return
        time += delta
        if (time < delay) return
        if (time < totalTime) {
            timeInAnimation = (time - delay) / (totalTime - delay)
            updateAnimation()
            return
        }
        // A run ends exactly at 1, so the end value is applied.
        timeInAnimation = 1f
        updateAnimation()
        if (repeatCount < 0 || repeats < repeatCount) {
            // The next run starts at 0 on the next update, without the delay; time past the end
            // is dropped.
            repeats++
            time = delay
        } else {
            isFinished = true
            interpolator?.finished()
            released = true
            onAnimationFinished?.invoke(this)
        }
    }

    /**
     * Restarts from the beginning, delay included. After the animator has ended it gets a new
     * interpolator of the same number, since the old one went back to its pool.
     */
    open fun start() {
        if (released) {
            interpolator = interpolator?.let { Interpolation.getInterpolator(Interpolation.getInterpolatorNum(it)) }
            released = false
        }
        time = 0f
        timeInAnimation = 0f
        repeats = 0
        isStarted = true
        isFinished = false
    }

    abstract fun updateAnimation()

    abstract fun clone(): Animator
}
