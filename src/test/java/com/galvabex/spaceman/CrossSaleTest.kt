/*
 * Tests the cross-sale card, which is fetched on every fourth launch as counted in the
 * CROSS_SALE_COUNT preference. The games list is read from the file named by the
 * firebase.database.file property; the tests show the card again once that property is cleared,
 * and restore clears it after each test.
 */
package com.galvabex.spaceman

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrossSaleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun restore() { System.clearProperty("firebase.database.file") }

    /** Launches with the counter at 3, so this launch fetches. */
    private fun fourthLaunch(): Host {
        // commit writes the count synchronously, before Host's launch reads it.
        prefs.edit().putInt(CROSS_SALE_COUNT, 3).commit()
        return Host()
    }

    private fun Host.card() = activity.findViewById<View>(R.id.layout1)

    /**
     * Calls showCrossSale on the launcher's private manager directly, then idles so the result
     * reaches the views.
     */
    private fun Host.refetch() {
        (AndroidLauncher::class.java.getDeclaredField("firebaseManager").apply { isAccessible = true }
            .get(activity) as FirebaseManager).showCrossSale()
        idle()
    }

    private fun database(json: String) = File.createTempFile("games", ".json").apply { deleteOnExit(); writeText(json) }.path

    // The fourth launch shows another game's card with its image; card and Play open its link, Close hides it.
    @Test
    fun fourthLaunchShowsCard() {
        val h = fourthLaunch()
        val a = h.activity
        // Drains the intent queued during launch, so the two clicks below are the only intents
        // read.
        shadowOf(a).nextStartedActivity
        assertEquals(View.VISIBLE, h.card().visibility)
        val image = a.findViewById<ImageView>(R.id.layout1Image)
        // Waits up to 200 rounds of 25 ms, about five seconds, idling the main looper each round
        // until the card image appears.
        for (i in 1..200) if (image.drawable == null) { h.idle(); Thread.sleep(25) }
        assertNotNull(image.drawable)
        h.card().performClick()
        a.findViewById<View>(R.id.layout1PlayButton).performClick()
        // The card and the Play button each start one VIEW intent, and both must carry the same
        // link; either sample game is accepted.
        val links = List(2) { shadowOf(a).nextStartedActivity.apply { assertEquals(Intent.ACTION_VIEW, action) }.dataString }
        assertEquals(1, links.toSet().size)
        assertTrue(links[0] in listOf("market://details?id=com.example.samplegamea",
            "https://play.google.com/store/apps/details?id=com.example.samplegameb"))
        a.findViewById<View>(R.id.layout1CloseButton).performClick()
        assertEquals(View.GONE, h.card().visibility)
        h.frames(2f); h.play()
        h.refetch()
        // After Close, a refetch during a running game leaves the card hidden.
        assertEquals(View.GONE, h.card().visibility)
    }

    // An unreadable database, an empty list and a layout other than 1 show nothing; the sample does.
    @Test
    fun nothingToShow() {
        System.setProperty("firebase.database.file", "missing.json")
        val h = fourthLaunch()
        assertEquals(View.GONE, h.card().visibility)
        // An empty list, and then a single entry with layout 2, both leave the card hidden.
        for (games in listOf("[]", """[{"androidLink":"x:y","imageUrl":"z","layout":2,"name":"Other"}]""")) {
            System.setProperty("firebase.database.file", database("""{"games":$games}"""))
            h.refetch()
            assertEquals(View.GONE, h.card().visibility)
        }
        System.clearProperty("firebase.database.file")
        h.refetch()
        assertEquals(View.VISIBLE, h.card().visibility)
    }

    // Launches 1-3 count without fetching, the fourth resets the count and fetches; SpaceMan's entry is dropped.
    @Test
    fun fourthLaunchRuleAndOwnGameFilter() {
        var fetched = 0
        // Each call stands for one launch: it builds a manager whose callback counts fetches, then
        // idles the main looper.
        fun manager() = FirebaseManager(app, "SpaceMan") { fetched++ }.also { shadowOf(Looper.getMainLooper()).idle() }
        repeat(3) { manager() }
        assertEquals(0, fetched)
        assertEquals(3, prefs.getInt(CROSS_SALE_COUNT, 0))
        // On the fourth call there is one fetch and the count is back to 1. The list holds the
        // sample games but not the entry named by the constructor's second argument.
        val fourth = manager()
        assertEquals(1, fetched)
        assertEquals(1, prefs.getInt(CROSS_SALE_COUNT, 0))
        assertEquals(listOf("Sample Game A", "Sample Game B"), fourth.data.map { it.name })
    }
}
