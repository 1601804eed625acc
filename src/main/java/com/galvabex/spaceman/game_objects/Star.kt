/*
 * A small star sprite with a random size and random twinkle timing that scales up from nothing in
 * a loop. StarManager places it and reads doneAnimating to decide when to recycle it.
 */
package com.galvabex.spaceman.game_objects

import com.ralvevan.library.animation.ScaleAnimator
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.GameObject
import com.galvabex.spaceman.SpacemanGame

class Star : GameObject(AssetManager.instance.getDrawable(SpacemanGame.STAR).textureRegion, null) {
    /**
     * Size in [2, 10), duration in [2, 5) and delay in [0, 2) are drawn once per instance, so a
     * recycled star keeps all three.
     */
    private val size = MIN_SIZE + Math.random().toFloat() * (MAX_SIZE - MIN_SIZE)
    private val duration = MIN_DURATION + Math.random().toFloat() * (MAX_DURATION - MIN_DURATION)
    private val delay = Math.random().toFloat() * MAX_DELAY

    var doneAnimating = false

    init {
        setSize(size, size)
        setOriginCenter()
    }

    fun twinkle() {
        // Clearing first keeps a restarted twinkle from stacking on top of the previous animator.
        animators.clear()
        doneAnimating = false

        addAndStartAnimator(ScaleAnimator(this, duration, delay, 0f, 1f, 7, loop = true, rampUp = true).apply {
            onAnimationFinished = { doneAnimating = true }
        })
    }

    companion object {
        const val MIN_SIZE = 2f
        const val MAX_SIZE = 10f

        const val MIN_DURATION = 2f
        const val MAX_DURATION = 5f

        const val MAX_DELAY = 2f
    }
}
