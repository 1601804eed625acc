package com.ralvevan.library.animation

import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View

/**
 * Animator for moving the margins of a View from one set of constraints to another. The view gets
 * a copy of [to] (so its alignment) with the margins in between, and is laid out again.
 */
class MarginAnimator(sprite: G2DSprite?, private val from: LayoutConstraints, private val to: LayoutConstraints, duration: Float, interpolation: Int, delay: Float) : Animator(sprite, duration, delay) {

    init {
        setupInterpolator(interpolation)
    }

    override fun updateAnimation() {
        // Throws ClassCastException unless the sprite is a View.
        val view = sprite as View
        val t = interpolator!!.getInterpolation(timeInAnimation)
        view.layoutConstraints = to.clone().apply {
            // With marginStart going from 10 to 30 and an interpolation of 0.5, it becomes 20.
            marginStart = from.marginStart + (to.marginStart - from.marginStart) * t
            marginEnd = from.marginEnd + (to.marginEnd - from.marginEnd) * t
            marginTop = from.marginTop + (to.marginTop - from.marginTop) * t
            marginBottom = from.marginBottom + (to.marginBottom - from.marginBottom) * t
            // Real sizes follow the SizeAnimator beside this one, so the layout places the view by
            // its current size; MATCH_PARENT and WRAP_CONTENT (negative) take to's value.
            if (from.width >= 0f && to.width >= 0f) width = from.width + (to.width - from.width) * t
            if (from.height >= 0f && to.height >= 0f) height = from.height + (to.height - from.height) * t
        }
        view.layout()
    }

    override fun clone(): Animator {
        return MarginAnimator(sprite, from, to, duration, Interpolation.getInterpolatorNum(interpolator), delay)
    }
}
