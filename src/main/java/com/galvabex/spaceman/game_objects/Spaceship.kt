/*
 * Represents one stacked spaceship sprite that stays still until it is blown off to one side. The
 * manager sizes and positions it. reset returns a reused ship to rest, and the explode methods
 * give it a spin, a sideways speed, an upward kick and downward gravity so it arcs away.
 */
package com.galvabex.spaceman.game_objects

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame
import com.galvabex.spaceman.extensions.random

/**
 * The texture is picked once, in the constructor argument, so a recycled ship keeps the piece
 * image it was created with.
 */
class Spaceship : GameObject(getRandomTexture(), null) {
    init {
        setOriginCenter()
        z = 1
        rotationResistance = ROTATION_RESISTANCE
    }

    fun reset() {
        rotationSpeed = 0f
        rotation = 0f
        speedX = 0f
        speedY = 0f
        gravityY = 0f
        // Clearing the animators stops any slide the manager started before this ship was shot.
        animators.clear()
    }

    fun explodeToTheLeft() {
        setOriginCenter()
        rotationSpeed = -ROTATION_SPEED
        speedX = -INITIAL_X_SPEED
        speedY = INITIAL_Y_SPEED
        gravityY = GRAVITY_Y
    }

    fun explodeToTheRight() {
        setOriginCenter()
        rotationSpeed = ROTATION_SPEED
        speedX = INITIAL_X_SPEED
        speedY = INITIAL_Y_SPEED
        gravityY = GRAVITY_Y
    }

    companion object {
        private val textureRegions = arrayListOf(
            AssetManager.instance.getDrawable(SpacemanGame.PIECE1),
            AssetManager.instance.getDrawable(SpacemanGame.PIECE2),
            AssetManager.instance.getDrawable(SpacemanGame.PIECE3),
            AssetManager.instance.getDrawable(SpacemanGame.PIECE4)
        )

        fun getRandomTexture(): TextureRegion = textureRegions.random.textureRegion!!

        const val INITIAL_X_SPEED = 900f
        private const val INITIAL_Y_SPEED = 480f
        private const val GRAVITY_Y = -900f
        private const val ROTATION_SPEED = 6f
        private const val ROTATION_RESISTANCE = 1f


    }

}
