/*
 * Launches the app through Host and checks its Android side: the layout and ad at launch, sign-in
 * gating of the leaderboard, the share chooser, and the rating dialog. Each test reads what the
 * activity started from the shadow's queues, so the order of those reads matters as much as their
 * results.
 */
package com.galvabex.spaceman

import android.content.DialogInterface.*
import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvabex.spaceman.Host.Companion.LEADERBOARD_Y
import com.galvabex.spaceman.Host.Companion.PLAY_X
import com.galvabex.spaceman.Host.Companion.SHARE_Y
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidSideTest {
    /**
     * Pops the next intent queued by startActivity, or returns null when there is none. Each call
     * consumes one, so tests also use it to drain intents queued earlier.
     */
    private fun started(h: Host) = shadowOf(h.activity).nextStartedActivity

    // Launch: launcher layout holding the game view and the hidden card; an ad loaded; the sign-in activity only once the silent sign-in fails.
    @Test
    fun launch() {
        val h = Host()
        val a = h.activity
        val card = a.findViewById<View>(R.id.layout1)
        val root = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertSame(root, h.graphics.view.parent)
        assertSame(root, card.parent)
        assertEquals(View.GONE, card.visibility)
        // No sign-in activity starts while the services dialog is open. Cancelling the dialog
        // makes the silent sign-in fail, which starts exactly one sign-in activity.
        assertNull(shadowOf(a).nextStartedActivityForResult)
        h.cancelPlayServicesDialog()
        assertTrue(shadowOf(a).nextStartedActivityForResult.intent.component!!.className.endsWith(".SignInHubActivity"))
        assertNull(shadowOf(a).nextStartedActivityForResult)
        val ad = AndroidLauncher::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(a) as InterstitialAd
        assertTrue(ad.isLoaded)
    }

    // Leaderboard button and loss scores do nothing before or after a failed sign-in, and work after one.
    @Test
    fun signInAndLeaderboards() {
        // Waits two seconds for the menu to slide in before tapping the leaderboard button.
        fun Host.board() { frames(2f); tap(PLAY_X, LEADERBOARD_Y) }
        fun Host.lose(points: Int) { play(); score(points); loseByTouch() }
        // This host never signs in successfully, so the taps and losses both before and after the
        // failed answer must start nothing and log no submitted score.
        val off = Host()
        off.board(); off.lose(1)
        off.answerSignIn(false)
        off.board(); off.lose(1)
        assertNull(started(off))
        assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty())
        val on = Host()
        on.answerSignIn(true)
        on.board()
        val board = started(on)
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.action)
        assertEquals("leaderboard_spaceman", board.getStringExtra("leaderboardId"))
        on.lose(2)
        val score = (on.screenField("presenter") as GameScreenPresenter).getScore()
        assertTrue(score >= 2)
        // Exactly one log line is allowed, so only the loss submits a score; tapping the
        // leaderboard button submits nothing.
        assertTrue(ShadowLog.getLogsForTag("Leaderboards").single().msg.startsWith("submitScore(leaderboard_spaceman, $score)"))
        // Reads the player's stored score back through the leaderboard client; it must be at least
        // the score just submitted.
        val best = Games.getLeaderboardsClient(on.activity, GoogleSignInAccount.createDefault())
            .loadCurrentPlayerLeaderboardScore("leaderboard_spaceman", 0, 0).result.get()!!.rawScore
        assertTrue(best >= score)
    }

    // Share: a chooser around a text/plain SEND of the download text with the last game's score.
    @Test
    fun share() {
        val h = Host()
        // Drains an intent queued during launch, so the later call returns the chooser.
        started(h)
        h.frames(2f); h.play(); h.score(2); h.loseByTouch()
        val score = (h.screenField("presenter") as GameScreenPresenter).getScore()
        h.frames(2f)
        h.tap(PLAY_X, SHARE_Y)
        val chooser = started(h)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(score >= 2)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The spaces around the score stop, for example, a score of 2 from matching inside 12.
        assertEquals(h.activity.getString(R.string.download_spaceman, score), text); assertTrue(text.contains(" $score "))
    }

    // Rating: the dialog once per activity and never again once Rate or Never stored the flag.
    @Test
    fun rating() {
        val h = Host()
        val a = h.activity
        val prefs = PreferenceManager.getDefaultSharedPreferences(a)
        started(h)
        // Returns the newest dialog only when the dialog count grew, so a suppressed request gives
        // null rather than an older dialog.
        fun ask(): AlertDialog? {
            val before = ShadowDialog.getShownDialogs().size
            a.askForRating(); h.idle()
            return if (ShadowDialog.getShownDialogs().size > before) ShadowDialog.getLatestDialog() as AlertDialog else null
        }
        // Idles after the click so that work the button posts to the main looper has run before
        // the assertions.
        fun AlertDialog.click(which: Int) { getButton(which).performClick(); h.idle() }
        val d = ask()!!
        assertEquals("Rate SpaceMan", d.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text)
        assertEquals(a.getString(R.string.rate_us_on_google_play), d.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(listOf("Rate", "Not now", "Never"), listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL).map { d.getButton(it).text })
        d.click(BUTTON_NEGATIVE)
        assertFalse(prefs.contains("asked_for_rating"))
        // Not now stores nothing, yet the in-memory flag still blocks a second dialog in the same
        // activity. Clearing askedForRating below stands for a fresh activity.
        assertNull(ask())
        a.askedForRating = false
        ask()!!.click(BUTTON_NEUTRAL)
        assertTrue(prefs.getBoolean("asked_for_rating", false))
        a.askedForRating = false
        // Once Never has stored the preference, nothing is shown even with the in-memory flag
        // cleared, and no store page is opened.
        assertNull(ask())
        assertNull(started(h))
        prefs.edit().clear().commit()
        a.askedForRating = false
        ask()!!.click(BUTTON_POSITIVE)
        assertTrue(prefs.getBoolean("asked_for_rating", false))
        val store = started(h)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.galvabex.spaceman", store.dataString)
    }
}
