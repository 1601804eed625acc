/*
 * Shows a tap hint on one side near the bottom of the screen, sliding back and forth horizontally.
 * It starts fully transparent. animate makes it white and restarts a color effect that, after a
 * delay of 2, fades it to transparent over 0.5.
 */
package com.galvabex.spaceman.game_objects

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame
import com.galvabex.spaceman.extensions.centerX
import com.galvabex.spaceman.extensions.centerY

/**
 * Drawable TAP_RIGHT for LEFT, TAP_LEFT otherwise. The LEFT view is placed 175 from the right edge,
 * and the RIGHT view 175 from the left.
 */
class TapView(side: Side, world: World) : GameObject(AssetManager.instance.getDrawable(if (side == Side.LEFT) SpacemanGame.TAP_RIGHT else SpacemanGame.TAP_LEFT).textureRegion, null) {

    private val colorAnimator = ColorEffects(this, duration = 0.5f, delay = 2f, Color.WHITE, Color(1f, 1f, 1f, 0f))

    init {
        setSize(WIDTH, HEIGHT)
        centerX =
            when (side) {
                Side.LEFT -> world.viewport.worldWidth - 175f
                Side.RIGHT -> 175f
            }
        // x is read after centering, so the slide runs from the centered position outward by
        // MOVEMENT, which is 155 / 4 = 38.75. The view moves right for LEFT and left for RIGHT.
        centerY = 100f
        addAndStartAnimator(
            MovementAnimator(
                null,
                1f,
                0f,
                x,
                x + if (side == Side.LEFT) MOVEMENT else -MOVEMENT,
                0f,
                0f,
                7
            ).apply {
                repeatCount = -1
            })

        addAnimator(colorAnimator)

        // The color is set after the animators are added, so the view stays hidden until animate
        // is called.
        color = Color(1f, 1f, 1f, 0f)
    }

    fun animate() {
        color = Color.WHITE
        addAnimator(colorAnimator)
        colorAnimator.start()
    }

    companion object {
        private const val HEIGHT = 55f
        private const val WIDTH = 155f
        private const val MOVEMENT = WIDTH / 4f
    }


}
