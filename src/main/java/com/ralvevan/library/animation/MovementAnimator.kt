/*
 * Moves a sprite in a straight line from a start point to an end point. The constructor stores
 * each axis's distance and builds the interpolator from its number. Each update maps the animation
 * time through that interpolator and scales both distances.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Animator for moving the G2DSprite from one place to another.
 */
class MovementAnimator(sprite: G2DSprite?, duration: Float, delay: Float, private val startX: Float, private val endX: Float, private val startY: Float, private val endY: Float, interpolator: Int) : Animator(sprite, duration, delay) {
    /**
     * Distances are fixed when the animator is built, so the start and end points cannot change
     * later; for example, startX 10 and endX 50 give 40.
     */
    var distanceX: Float = endX - startX
        private set
    var distanceY: Float = endY - startY
        private set

    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        // A zero distance skips that axis, leaving its coordinate untouched. With interpolation
        // 0.5, startX 10 and distance 40, x becomes 30.
        if(distanceX != 0f) sprite?.x = startX + interpolator!!.getInterpolation(timeInAnimation) * distanceX
        if(distanceY != 0f) sprite?.y = startY + interpolator!!.getInterpolation(timeInAnimation) * distanceY
    }

    override fun clone(): Animator {
        // The interpolator is turned back into its number, the form the constructor takes.
        return MovementAnimator(sprite, duration, delay, startX, endX, startY, endY, Interpolation.getInterpolatorNum(interpolator))
    }
}
