package com.galvabex.spaceman.game_objects

/**
 * Positions a satellite can take
 */
enum class SatellitePosition {
    /**
     * Declaration order fixes the ordinals: LEFT 0, CENTER 1, RIGHT 2.
     */
    LEFT, CENTER, RIGHT
}
