package com.galvabex.spaceman.game_objects

/**
 * The two sides of the screen (i.e. left and right)
 */
enum class Side {
    /**
     * Shooter, Laser and Obstacle use this to pick facing, placement and travel direction.
     */
    LEFT, RIGHT
}
