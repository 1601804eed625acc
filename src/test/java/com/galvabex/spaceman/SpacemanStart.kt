package com.galvabex.spaceman

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The start: runs the app as a phone would and taps it. `mvn -q test -Dtest=SpacemanStart
 * -Dtaps="850,900 1 270,960 810,960 6"`: "x,y" taps at screen pixels, a number waits that many
 * seconds. Prints, after each step, the score text and what the app did on the Android side.
 */
@RunWith(RobolectricTestRunner::class)
class SpacemanStart {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val host = Host()
        host.answerSignIn(true)
        host.frames(2f)
        report(host, "launched")
        for (step in System.getProperty("taps", "850,900 1 270,960 810,960 270,960 6").trim().split(Regex("\\s+"))) {
            if (',' in step) {
                val (x, y) = step.split(',').map { it.toFloat() }
                host.tap(x, y)
            } else {
                host.frames(step.toFloat())
            }
            report(host, step)
        }
    }

    private var lastDialog: Any? = null

    private fun report(host: Host, step: String) {
        val running = (host.screenField("presenter") as GameScreenPresenter).isGameRunning()
        println("[$step] score ${host.scoreText}, ${if (running) "playing" else "menu"}")
        generateSequence { shadowOf(host.activity).nextStartedActivity }.forEach { println("  started $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it != lastDialog && it.isShowing }?.let {
            lastDialog = it
            println("  dialog shown: ${it.javaClass.name}")
        }
    }
}
