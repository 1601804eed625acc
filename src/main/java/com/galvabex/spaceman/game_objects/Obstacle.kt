package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame

class Obstacle(
    var spaceship: Spaceship?
) : GameObject(
        drawable = AssetManager.getInstance().getDrawable(SpacemanGame.SATELLITE).textureRegion!!,
        world = null
    ) {

    // ORIGIN SIDE
    var side = Side.LEFT
        set(value) {
            field = value

            // Right-side satellites are drawn turned half a turn.
            rotation =
                if (side == Side.LEFT) {
                    0f
                } else {
                    180f
                }
        }

    /**
     * On initialization, position off screen to the bottom left (hidden), set sizing, origin,
     * and a static update to indicate its position on the first render sequence
     */
    init {
        // The satellite starts hidden off-screen, below and left of the view.
        setPosition(-WIDTH, -HEIGHT)
        setSize(WIDTH, HEIGHT)
        setOriginCenter()

        // This snaps the satellite to its ship, if any, before the first frame.
        update()
        z = 2

        if (side == Side.RIGHT) {
            rotation = 180f
        }
    }

    /**
     * Determines the rotation speed of the satellite once disconnected, depending on its side
     */
    val satelliteRotationSpeed: Float
        get() = if (side == Side.LEFT) -4f else 4f

    /**
     * Determine the rotation of the satellite depending on its side
     */
    val satelliteRotation: Float
        get() = if (side == Side.LEFT) 0f else 180f

    /**
     * Resets the satellite entirely as to not have it spin when re-associated with a
     * [Spaceship]
     */
    fun reset() {
        // Spin and fall are cleared so the satellite sits still when attached again.
        rotationSpeed = 0f
        rotation = satelliteRotation
        gravityY = 0f
        speedY = 0f

        // Once detached, the next update(delta) applies gravity, outward drift and spin.
        spaceship = null
    }

    /**
     * Depending on whether the satellite is to the left / right, adjust the location
     * relative to the spaceship
     */
    fun update() {
        // Without a ship, the position is left to the physics update.
        spaceship?.let {
            if (side == Side.RIGHT) {
                x = it.x + SpaceshipManager.WIDTH
                y = it.y + 110f - HEIGHT / 2
            }

            if (side == Side.LEFT) {
                x = it.x - WIDTH
                y = it.y + 110f - HEIGHT / 2
            }
        }
    }

    /**
     * Runs on every frame update
     */
    override fun update(delta: Float) {
        super.update(delta)

        // UPDATE THE LOCATION
        update()

        // Gravity applies only while the satellite is detached.
        gravityY = if (spaceship == null) -10f else 0f

        // IF DISCONNECTED, HAVE THE SATELLITES FLY OFF INTO SPACE
        if (spaceship == null) {
            // A detached satellite drifts outward on its own side of the ship.
            speedX = if (side == Side.RIGHT) {
                900f
            } else {
                -900f
            }

            // Left and right satellites spin in opposite directions.
            rotationSpeed = satelliteRotationSpeed
            rotationResistance = 1f
        } else {
            // ELSE FORCE THE SATELLITE INTO POSITION
            rotationSpeed = 0f
            rotation = satelliteRotation
        }
    }

    /**
     * Companion object for sizing
     */
    companion object {
        const val WIDTH = 360f
        const val HEIGHT = 130f
    }

}
