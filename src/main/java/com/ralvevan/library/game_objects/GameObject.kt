package com.ralvevan.library.game_objects

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.game.World

/**
 * A sprite of the game world with simple physics. The world parameter is not kept (subclasses
 * keep their own `world`).
 *
 * Units: speedX and speedY in pixels per second, gravityY in pixels per second squared.
 * rotationSpeed in turns per second, rotationResistance in those units per second: the spin's
 * magnitude drops by rotationResistance each second, to 0.
 */
@Suppress("UNUSED_PARAMETER")
open class GameObject(drawable: TextureRegion?, world: World?) : G2DSprite(drawable) {
    /** Draw order in the world: higher is drawn on top. */
    var z: Int = 0
    var speedX: Float = 0f
    var speedY: Float = 0f
    var gravityY: Float = 0f
    var rotationSpeed: Float = 0f
    var rotationResistance: Float = 0f
    /** When true the world drops this object after its update. */
    var needsRemoval: Boolean = false

    override fun update(delta: Float) {
        super.update(delta)

        speedY += gravityY * delta
        x += speedX * delta
        y += speedY * delta

        if (rotationSpeed != 0f) {
            rotation += rotationSpeed * 360f * delta
            val drop = rotationResistance * delta
            rotationSpeed = if (rotationSpeed > 0f) maxOf(0f, rotationSpeed - drop) else minOf(0f, rotationSpeed + drop)
        }
    }
}
