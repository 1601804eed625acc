package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame

/**
 * Represents the laser space-gun that shoots from either side of the screen
 */
class Shooter(
    private val world: World
) : GameObject(
        drawable = AssetManager.getInstance().getDrawable(SpacemanGame.SHOOTER).textureRegion!!,
        world = world
    ) {

    // INDICATES THE CURRENT SIDE ON THE SCREEN
    var side = Side.LEFT

    /**
     * Sets the origin onto the left side of the screen
     */
    fun shootFromTheLeft() {
        side = Side.LEFT
        x = DISTANCE_FROM_EDGE
        // The sprite is unflipped here and flipped horizontally on the right, so the gun faces
        // inward.
        setFlip(false, false)
    }

    /**
     * Sets the origin onto the right side of the screen
     */
    fun shootFromTheRight() {
        side = Side.RIGHT
        // The shooter's right edge sits 37 from the right edge, mirroring the left gap.
        x = world.viewport.worldWidth - WIDTH - DISTANCE_FROM_EDGE
        setFlip(true, false)
    }

    /**
     * Initializes with the correct sizing, and x / y position
     */
    init {
        // The shooter starts on the left, 200 above the bottom, matching the default side.
        setPosition(DISTANCE_FROM_EDGE, DISTANCE_FROM_BOTTOM)
        setSize(WIDTH, HEIGHT)
        z = 3
    }

    /**
     * Companion object for positioning and sizing
     */
    companion object {
        const val WIDTH: Float = 281f
        const val HEIGHT: Float = 245f
        private const val DISTANCE_FROM_BOTTOM = 200f
        private const val DISTANCE_FROM_EDGE = 37f
    }
}
