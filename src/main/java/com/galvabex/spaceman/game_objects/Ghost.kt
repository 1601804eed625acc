package com.galvabex.spaceman.game_objects

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.galvabex.spaceman.SpacemanGame
import com.galvabex.spaceman.extensions.centerX

/**
 * Semi-transparent copy of the shooter that fades in over it and floats up and down
 * while it is visible
 */
class Ghost(world: World) : GameObject(
    AssetManager.getInstance().getDrawable(SpacemanGame.GHOST).textureRegion,
    world
) {
    init {
        z = 50
        width = 281f
        height = 281f
        // The ghost stays hidden until show is called.
        visibility = Visibility.GONE
    }

    /**
     * Places the ghost over the shooter, fades it in and starts a floating animation
     */
    fun show(shooter: Shooter) {
        // REMOVE ALL ANIMATIONS
        animators.clear()
        // MAKE THE GHOST ALIGN WITH THE SHOOTER
        centerX = shooter.centerX
        // The endless movement animator keeps moving y between shooter.y and shooter.y + 20.
        y = shooter.y
        // FADE IN THE GHOST
        addAndStartAnimator(
            ColorEffects(
                this,
                1f,
                0f,
                Color(1f, 1f, 1f, 0f),
                Color(1f, 1f, 1f, 0.5f)
            )
        )
        // START MOVEMENT ANIMATION, REPEATING ENDLESSLY
        addAndStartAnimator(
            MovementAnimator(this, 3f, 0f, 0f, 0f, shooter.y, shooter.y + 20f, 7).apply {
                // With -1 the float repeats until hide or show clears the animators.
                repeatCount = -1
            }
        )
        // SET THE VISIBILITY
        visibility = Visibility.VISIBLE
    }

    /**
     * Fades the ghost out and hides it once the fade has finished
     */
    fun hide() {
        // REMOVE ALL ANIMATIONS
        animators.clear()
        // FADE OUT
        addAndStartAnimator(ColorEffects(
                this,
                0.5f,
                0f,
                color,
                Color(1f, 1f, 1f, 0f)
            ).apply {
                // The ghost goes GONE only after the fade ends. If show is called mid-fade,
                // clearing the animators drops this callback and the ghost stays visible. The fade
                // starts from the current color, so a half-finished fade-in fades out from partial
                // alpha.
                onAnimationFinished = {
                    visibility = Visibility.GONE
                }
            })
    }
}
