package com.galvabex.spaceman

import com.galvabex.spaceman.game_objects.ParticleManager
import com.galvabex.spaceman.game_objects.SpaceshipManager
import com.google.android.gms.ads.InterstitialAd
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.Visibility.GONE
import com.ralvevan.library.game_objects.Visibility.VISIBLE
import com.ralvevan.library.view.Button
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The game played from AndroidLauncher through the real libGDX backend. */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val host = Host().apply { frames(1.5f) }
    private fun field(name: String) = AndroidLauncher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(host.activity)
    private val playX get() = (host.screenField("playButton") as Button).x
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
    private fun submitted() = logs("Leaderboards").map { it.substringBefore(" for") }

    // Play slides the menu out and tells the host; shots score.
    @Test fun playAndScore() {
        assertEquals(false, field("gameRunning"))
        host.play()
        assertEquals(true, field("gameRunning"))
        assertTrue(playX >= 1000f)
        host.score(3)
        assertEquals("3", host.scoreText)
    }

    // A touch loss submits the score, asks nothing under 100 points and brings the menu back.
    @Test fun lossByTouch() {
        host.answerSignIn(true)
        host.play()
        host.score(2)
        host.loseByTouch()
        host.frames(1.2f)
        assertEquals(listOf("submitScore(leaderboard_spaceman, ${host.scoreText})"), submitted())
        assertFalse(ShadowDialog.getLatestDialog() is android.support.v7.app.AlertDialog)
        assertEquals(650f, playX)
    }

    // The timer runs out: the asteroid crashes once, throws debris that dies away, the menu returns.
    @Test fun lossByAsteroid() {
        host.answerSignIn(true)
        host.play()
        host.frames(1.9f)
        assertEquals(listOf("submitScore(leaderboard_spaceman, 0)"), submitted())
        val debris = (host.screenField("particleManager") as ParticleManager).particles
        assertFalse(debris.isEmpty())
        host.frames(1.5f)
        assertTrue(debris.isEmpty())
        assertEquals(650f, playX)
    }

    // Every fourth loss shows the interstitial, which loads again once closed.
    @Test fun interstitialOnFourthLoss() {
        repeat(4) {
            assertEquals(emptyList<String>(), logs("InterstitialAd"))
            host.play()
            host.loseByTouch()
            host.frames(1.2f)
        }
        assertEquals(1, logs("InterstitialAd").size)
        assertTrue((field("interstitialAd") as InterstitialAd).isLoaded)
    }

    // A loss at exactly 100 points asks for a rating.
    @Test fun ratingAt100() {
        host.play()
        val ships = host.screenField("spaceshipManager") as SpaceshipManager
        while (ships.currentSide == null) host.score(1)
        (host.screenField("presenter") as GameScreenPresentation).points = 100
        host.loseByTouch()
        assertEquals("100", host.scoreText)
        assertTrue(ShadowDialog.getLatestDialog().let { it is android.support.v7.app.AlertDialog && it.isShowing })
    }

    // The volume button plays and pauses the music; exactly one volume button shows.
    @Test fun volume() {
        val music = AssetManager.instance.getMusic(SpacemanGame.BACKGROUND_MUSIC)
        fun shown() = listOf("volumeOnButton", "volumeOffButton").map { (host.screenField(it) as Button).visibility }
        assertEquals(listOf(GONE, VISIBLE), shown())
        host.tap(Host.VOLUME_X, Host.VOLUME_Y)
        assertTrue(music.isPlaying)
        assertEquals(listOf(VISIBLE, GONE), shown())
        host.tap(Host.VOLUME_X, Host.VOLUME_Y)
        assertFalse(music.isPlaying)
        assertEquals(listOf(GONE, VISIBLE), shown())
    }
}
