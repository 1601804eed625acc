package com.ralvevan.library.animation

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation

/**
 * Animator for changing the color of the G2DSprite from one color to another, linearly.
 */
class ColorEffects(sprite: G2DSprite?, duration: Float, delay: Float, fromColor: Color, toColor: Color) : Animator(sprite, duration, delay) {
    // Copies, since callers may pass the sprite's own color (which this animator changes) or a
    // shared constant like Color.WHITE.
    private val fromColor = Color(fromColor)
    private val toColor = Color(toColor)
    private val current = Color()

    init {
        setupInterpolator(Interpolation.LINEAR)
    }

    override fun updateAnimation() {
        // With alpha going from 0 to 0.5 and an interpolation of 0.5, alpha becomes 0.25.
        sprite?.setColor(current.set(fromColor).lerp(toColor, interpolator!!.getInterpolation(timeInAnimation)))
    }

    override fun clone(): Animator {
        return ColorEffects(sprite, duration, delay, fromColor, toColor)
    }
}
