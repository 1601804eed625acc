/*
 * An asteroid that waits above the visible world, drops onto a shooter when bombShooter is called,
 * and reports its landing through onHitGround. The floating and falling setters set its motion,
 * update stops it at landingY, and reset parks it again so it can be reused.
 */
package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame
import com.galvabex.spaceman.extensions.centerX

class Asteroid(
    val world: World,
    val onHitGround: () -> Unit
) : GameObject(
        drawable = AssetManager.getInstance().getDrawable(SpacemanGame.ASTEROID).textureRegion!!,
        world = world
    ) {

    /**
     * Setting true launches a fast downward drop with spin; false freezes vertical motion and
     * rotation.
     */
    var falling: Boolean = false
        set(value) {
            field = value

            if (value) {
                speedY = -6000f
                rotationSpeed = 3f
                rotationResistance = 1f
            } else {
                gravityY = 0f
                speedY = 0f
                rotationSpeed = 0f
            }
        }

    var floating: Boolean = true
        set(value) {
            field = value

            if (value) {
                x = 0f
                y = world.viewport.worldHeight + SIZE
                gravityY = 0f
                speedY = 0f
                rotationSpeed = 0f
            }
        }

    var landingY: Float = 0f

    init {
        width = SIZE
        height = SIZE
        y = world.viewport.worldHeight + SIZE
        z = 4
        setOriginCenter()
    }

    override fun update(delta: Float) {
        super.update(delta)

        if (falling) {
            // Check if hit ground
            if (y <= landingY) {
                // Clearing falling first zeroes the speed, so the snap to landingY holds before
                // the callback runs.
                falling = false
                y = landingY
                onHitGround()
            }
        }
    }

    fun bombShooter(shooter: Shooter) {
        // Only a parked asteroid can drop; calls while falling or after landing are ignored until
        // reset.
        if (!floating) return

        x = shooter.centerX - width / 2
        y = world.viewport.worldHeight + SIZE
        // Lands 0.1 × 562 = 56.2 units below the shooter's base.
        landingY = shooter.y - 0.1f * SIZE
        floating = false
        falling = true
    }

    fun reset() {
        floating = true
        falling = false
    }

    companion object {
        const val SIZE: Float = 562f
    }

}
