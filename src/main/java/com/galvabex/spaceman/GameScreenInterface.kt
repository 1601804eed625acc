/*
 * Screen-side hook that GameScreenPresentation calls, via moveMenuIn, after an asteroid crash.
 */
package com.galvabex.spaceman

interface GameScreenInterface {
    fun moveMenuIn()
    fun moveMenuOut()
}
