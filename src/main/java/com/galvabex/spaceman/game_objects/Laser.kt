package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame

/**
 * Acts as a projectile that is shot from the shooter
 */
class Laser(
    originX: Float,
    originY: Float,
    val fromSide: Side,
    val world: World
) : GameObject(
        drawable = AssetManager.getInstance().getDrawable(SpacemanGame.LASER).textureRegion,
        world = world
    ) {

    /**
     * Initializes a shot
     */
    init {
        // SIZING
        setSize(WIDTH, HEIGHT)
        // DETERMINE TRAVEL DIRECTION
        speedX = when (fromSide) {
            // A shooter on the right fires leftward, and one on the left fires rightward.
            Side.RIGHT -> -LASER_SPEED
            Side.LEFT -> LASER_SPEED
        }

        // Both sides place the laser's edge at the origin. From the left, the laser's right edge
        // sits at originX.
        x =
            when (fromSide) {
                Side.RIGHT -> originX
                Side.LEFT -> originX - WIDTH
            }

        // The laser is centered vertically on originY.
        y = originY - HEIGHT / 2
    }

    /**
     * Applies updates to the shot
     */
    override fun update(delta: Float) {
        super.update(delta)

        // INDICATE TO BE REMOVED ONCE OUTSIDE OF THE SCREEN BOUNDS
        when (fromSide) {
            // The laser is removed only once fully past the far edge.
            Side.RIGHT -> needsRemoval = x + width < 0
            Side.LEFT -> needsRemoval = x > world.viewport.worldWidth
        }
    }

    companion object {
        private const val LASER_SPEED = 2000f
        private const val WIDTH = 100f
        private const val HEIGHT = 30f
    }
}
