/*
 * Callback that receives the Animator whose animation has finished.
 */
package com.ralvevan.library.animation

interface OnAnimationFinishedListener {
    fun onAnimationFinished(anim: Animator)
}
