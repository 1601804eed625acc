package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Animator for scaling the G2DSprite: scale = startScale + interpolation * (endScale - startScale).
 */
class ScaleAnimator(
    sprite: G2DSprite?, duration: Float, delay: Float, private val startScale: Float, private val endScale: Float, interpolator: Int,
    /** When a run ends, onAnimationFinished is called and the animator starts again, delay included; it never ends by itself. */
    private val loop: Boolean = false,
    /** start() sets the sprite to startScale at once, so it is not seen at its own scale during the delay. */
    private val rampUp: Boolean = false
) : Animator(sprite, duration, delay) {
    init {
        setupInterpolator(interpolator)
    }

    override fun start() {
        super.start()
        if (rampUp) sprite?.setScale(startScale)
    }

    override fun update(delta: Float) {
        super.update(delta)
        // The finish callback may already have restarted it.
        if (loop && isFinished) start()
    }

    override fun updateAnimation() {
        // With startScale 0, endScale 1 and an interpolation of 2, the scale becomes 2.
        sprite?.setScale(startScale + interpolator!!.getInterpolation(timeInAnimation) * (endScale - startScale))
    }

    override fun clone(): Animator {
        return ScaleAnimator(sprite, duration, delay, startScale, endScale, Interpolation.getInterpolatorNum(interpolator), loop, rampUp)
    }
}
