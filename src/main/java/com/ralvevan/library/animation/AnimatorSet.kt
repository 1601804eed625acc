package com.ralvevan.library.animation

/**
 * Takes totalTime from the child with the largest duration plus delay, and delay from the smallest
 * child delay; with no children, first() throws.
 */
class AnimatorSet(vararg animators: Animator) : Animator(
    totalTime = animators.sortedWith( compareByDescending{ it.duration + it.delay } ).first().totalTime,
    delay = animators.sortedWith( compareBy { it.delay } ).first().delay) {

    var animators: Array<out Animator> = animators.asList().toTypedArray()

    fun getSize() = animators.size
    // Returns 0f when there are no children.
    fun getTotalDuration() = animators.maxBy { it.duration + it.delay }?.let { it.duration + it.delay } ?: 0f

    override fun update(delta: Float) {
        super.update(delta)

        // Every child gets the same delta after the set's own update.
        animators.forEach { it.update(delta) }
    }

    override fun start() {
        super.start()

        animators.forEach { it.start() }
    }

    override fun updateAnimation() { }

    // Builds the new set from each child's clone().
    override fun clone(): Animator = AnimatorSet(*animators.map { it.clone() }.toTypedArray())
}
