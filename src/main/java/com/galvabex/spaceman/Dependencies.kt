/*
 * Extension that passes a GameScreenPresentation built from this screen to the screen's provide.
 */
package com.galvabex.spaceman

fun SpacemanGameScreen.inject() {
    provide(GameScreenPresentation(this))
}
