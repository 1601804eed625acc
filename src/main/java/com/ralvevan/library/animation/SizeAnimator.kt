/*
 * Resizes a sprite from a start width and height to an end width and height. The changes are
 * computed once at construction. Each update scales them by the interpolated animation time and
 * adds them to the starting size.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Animator for changing the size of g2dsprites
 */
class SizeAnimator(sprite: G2DSprite?, duration: Float, delay: Float, private val startWidth: Float, private val endWidth: Float, private val startHeight: Float, private val endHeight: Float, interpolator: Int) : Animator(sprite, duration, delay) {
    /**
     * With startWidth 100 and endWidth 60, widthChange is -40, so the sprite shrinks.
     */
    var widthChange: Float = endWidth - startWidth
        private set
    var heightChange: Float = endHeight - startHeight
        private set

    /**
     * updateAnimation dereferences the interpolator with !!, so it must be set here first.
     */
    init {
        setupInterpolator(interpolator)
    }

    override fun updateAnimation() {
        // A zero change skips that dimension, so its size is never written. With interpolation
        // 0.25, width 100 and change -40, the width becomes 90.
        if (widthChange != 0f) sprite?.setWidth(startWidth + widthChange * interpolator!!.getInterpolation(timeInAnimation))
        if (heightChange != 0f) sprite?.setHeight(startHeight + heightChange * interpolator!!.getInterpolation(timeInAnimation))
    }

    override fun clone(): Animator {
        // The copy keeps the same sprite and timing values.
        return SizeAnimator(sprite, duration, delay, startWidth, endWidth, startHeight, endHeight, Interpolation.getInterpolatorNum(interpolator))
    }
}
