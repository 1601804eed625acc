package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject

/**
 * Creates lasers shot by the shooter
 */
class LaserManager(private val world: World) : GameObject(null, world) {

    /**
     * Shoots a laser from the shooter
     */
    fun shootLaser(shooter: Shooter) {
        // The created laser is already in the world, so the returned value is not needed here.
        getLaser(shooter)
    }

    /**
     * Creates a laser at the shooter's gun, adds it to the world and returns it
     */
    fun getLaser(shooter: Shooter): Laser {
        // The muzzle is the shooter's inner edge, 145 above its bottom.
        val laser =
            Laser(
                if (shooter.side == Side.RIGHT) shooter.x else shooter.x + shooter.width,
                shooter.y + 145f,
                shooter.side,
                world
            )
        world.addGameObject(laser)
        return laser
    }
}
