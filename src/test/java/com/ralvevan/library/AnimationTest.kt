package com.ralvevan.library

import com.badlogic.gdx.graphics.Color
import com.ralvevan.library.animation.*
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.interpolation.Interpolation.getInterpolator
import com.ralvevan.library.interpolation.Interpolation.getInterpolatorNum
import org.junit.Assert.*
import org.junit.Test

class AnimationTest {
    private var ends = 0
    private fun value(i: Int) = ValueAnimator(1f, 0f, 1f, 0f, i).apply { onAnimationFinished = { ends++ } }

    // Delay, progress, end value, one repeat without the delay, then the sprite drops it.
    @Test fun movementDelayRepeat() {
        val s = G2DSprite()
        val a = MovementAnimator(null, 1f, 0.5f, 0f, 100f, 0f, 0f, 2).apply { repeatCount = 1 }
        s.addAndStartAnimator(a)
        for ((d, x) in listOf(0.25f to 0f, 0.5f to 25f, 0.75f to 100f, 0.5f to 50f)) { s.update(d); assertEquals(x, s.x, 1e-4f) }
        s.update(0.5f)
        assertEquals(100f, s.x, 0f); assertTrue(a.isFinished && s.animators.isEmpty())
    }

    // Listeners run in order, after animatedValue is set.
    @Test fun valueListeners() {
        val seen = ArrayList<String>()
        val a = ValueAnimator(1f, 0f, 10f, 0f, 2)
        a.addListener { seen += "a${(it as ValueAnimator).animatedValue}" }
        a.addListener { seen += "b${a.animatedValue}" }
        a.start(); a.update(0.25f)
        assertEquals(listOf("a2.5", "b2.5"), seen)
    }

    // The set ends (once) on the update its last child ends; a copy runs copies of the children; an empty set throws.
    @Test fun setEndsWithLastChild() {
        val first = value(2); val last = ValueAnimator(1f, 0f, 1f, 1f, 2)
        val set = AnimatorSet(first, last).apply { onAnimationFinished = { ends += 10 } }
        set.start(); set.update(1f)
        assertTrue(first.isFinished); assertFalse(set.isFinished)
        set.update(1f); set.update(1f)
        assertTrue(last.isFinished && set.isFinished); assertEquals(11, ends)
        val copy = set.clone().apply { start() }; set.start()
        set.update(0.5f); copy.update(0.25f); assertEquals(0.5f, first.animatedValue, 1e-4f)
        assertThrows(NoSuchElementException::class.java) { AnimatorSet() }
    }

    // Linear colour fade: alpha 0 to 0.5 (packed colour, ~0.01 tolerance).
    @Test fun colorEffects() {
        val s = G2DSprite()
        s.addAndStartAnimator(ColorEffects(s, 1f, 0f, Color(1f, 1f, 1f, 0f), Color(1f, 0f, 1f, 0.5f)))
        s.update(0.5f); assertEquals(0.25f, s.color.a, 0.01f); assertEquals(0.5f, s.color.g, 0.01f)
        s.update(0.5f); assertEquals(0.5f, s.color.a, 0.01f); assertEquals(0f, s.color.g, 0.01f)
    }

    // Star's twinkle: rampUp shows 0 at once, 0 -> 2 -> 0, onAnimationFinished after every twinkle, never dropped.
    @Test fun scaleTwinkleLoop() {
        val s = G2DSprite().apply { setScale(3f) }
        s.addAndStartAnimator(ScaleAnimator(s, 1f, 0.5f, 0f, 1f, 7, loop = true, rampUp = true).apply { onAnimationFinished = { ends++ } })
        assertEquals(0f, s.scaleX, 0f)
        for (twinkle in 1..2) {
            s.update(0.25f); s.update(0.25f); s.update(0.5f); assertEquals(2f, s.scaleX, 1e-4f)
            s.update(0.5f); assertEquals(0f, s.scaleX, 1e-4f); assertEquals(twinkle, ends)
        }
        assertEquals(1, s.animators.size)
    }

    // Nothing before start; the end callback once; -1 repeats for ever; restart runs again with a fresh pooled interpolator.
    @Test fun endRepeatRestart() {
        val a = value(7)
        a.update(0.5f); assertEquals(0f, a.animatedValue, 0f)
        a.start(); a.update(2f); a.update(1f)
        assertTrue(a.isFinished); assertEquals(1, ends)
        val other = value(7)
        a.start(); assertNotSame(other.interpolator, a.interpolator)
        a.update(0.25f); assertEquals(1f, a.animatedValue, 1e-4f); a.update(0.75f); assertEquals(2, ends)
        val forever = value(2).apply { repeatCount = -1; start() }
        repeat(5) { forever.update(1f) }
        assertFalse(forever.isFinished); assertEquals(2, ends)
    }

    // Numbers to curves and back; Boing and RollerCoaster shapes.
    @Test fun interpolationTable() {
        for ((n, half) in mapOf(0 to 0.75f, 1 to 0.25f, 2 to 0.5f, 5 to 0.5f, 9 to 0.5f)) {
            val i = getInterpolator(n)
            assertEquals(n, getInterpolatorNum(i))
            assertEquals(0f, i.getInterpolation(0f), 0f); assertEquals(half, i.getInterpolation(0.5f), 1e-6f); assertEquals(1f, i.getInterpolation(1f), 0f)
        }
        assertEquals(2, getInterpolatorNum(null))
        for ((n, v) in mapOf(6 to listOf(0f, 0f, 0f, -11f / 12), 7 to listOf(0f, 2f, 0f, 1 - 0.8660254f))) {
            val i = getInterpolator(n)
            assertEquals(n, getInterpolatorNum(i))
            listOf(0f, 0.5f, 1f, 1f / 12).forEachIndexed { k, t -> assertEquals(v[k], i.getInterpolation(t), 1e-5f) }
        }
    }
}
