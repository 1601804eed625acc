/*
 * Play phase; GameScreenPresentation ignores shots and points outside GAME.
 */
package com.galvabex.spaceman

enum class GameMode {
    GAME, MENU, GAME_OVER
}
