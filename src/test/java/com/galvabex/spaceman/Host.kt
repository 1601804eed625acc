package com.galvabex.spaceman

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.graphics.GL20
import com.galvabex.spaceman.game_objects.Obstacle
import com.galvabex.spaceman.game_objects.Side
import com.galvabex.spaceman.game_objects.SpaceshipManager
import com.galvabex.spaceman.host.GpuStandIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ralvevan.library.view.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import javax.microedition.khronos.opengles.GL10

/**
 * The app's host, shared by the start and the tests: launches AndroidLauncher under Robolectric the
 * way a phone would, with the GPU stand-in, and drives its frames (60 a simulated second) and taps.
 */
class Host {
    private val gl = GpuStandIn.create()
    val activity: AndroidLauncher
    val graphics: AndroidGraphics

    init {
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 0) }
        activity = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()
        idle()
        graphics = activity.graphics as AndroidGraphics
        graphics.setGL20(gl as GL20)
        // Calls SpacemanGame.create() and resize().
        graphics.onSurfaceChanged(gl as GL10, WIDTH, HEIGHT)
    }

    val screen get() = (activity.applicationListener as SpacemanGame).screen as SpacemanGameScreen

    val scoreText get() = (screenField("scoreTextView") as TextView).text

    fun screenField(name: String): Any? =
        SpacemanGameScreen::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun frames(seconds: Float) = repeat(Math.round(seconds * 60)) {
        // Each frame counts as a sixtieth of a second, however long it takes here.
        lastFrameTime.setLong(graphics, System.nanoTime() - 1_000_000_000L / 60)
        graphics.onDrawFrame(gl as GL10)
        idle()
    }

    /** A tap at screen pixels (y from the top), as DOWN and UP to the game view. */
    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        frames(0.05f)
        touch(MotionEvent.ACTION_UP, x, y)
        frames(0.05f)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
        graphics.view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Taps Play and lets the menu slide out. */
    fun play() {
        tap(PLAY_X, PLAY_Y)
        frames(1f)
    }

    /** The satellite side of the bottom ship, or else of the one above it (never the other side). */
    private fun nextSatellite(): Side {
        val manager = screenField("spaceshipManager") as SpaceshipManager
        fun list(name: String) = SpaceshipManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(manager) as List<*>
        val ships = list("spaceships")
        return list("obstacles").map { it as Obstacle }.sortedBy { ships.indexOf(it.spaceship) }.first().side
    }

    /** Shoots [count] times from the side that scores. */
    fun score(count: Int) = repeat(count) {
        tap(if (nextSatellite() == Side.LEFT) RIGHT_X else LEFT_X, SHOOT_Y)
    }

    /** Taps the side of the next satellite until the game is lost by touch. */
    fun loseByTouch() {
        while ((screenField("presenter") as GameScreenPresenter).isGameRunning()) {
            tap(if (nextSatellite() == Side.LEFT) LEFT_X else RIGHT_X, SHOOT_Y)
        }
    }

    /** Cancels Play services' error dialog, as a user would: the silent sign-in it held fails and starts the sign-in activity. */
    fun cancelPlayServicesDialog() {
        ShadowDialog.getLatestDialog().cancel()
        idle(); ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }; idle()
    }

    /** Answers the sign-in activity the launcher started, as the sign-in service would. */
    fun answerSignIn(success: Boolean) {
        cancelPlayServicesDialog()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        val data = Intent()
        if (success) data.putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle()
    }

    companion object {
        const val WIDTH = 1080
        const val HEIGHT = 1920
        // Screen pixels of the menu's buttons once they have slid in, and of the two halves.
        const val PLAY_X = 850f
        const val PLAY_Y = 900f
        const val LEADERBOARD_Y = 1110f
        const val SHARE_Y = 1326f
        const val VOLUME_X = 900f
        const val VOLUME_Y = 1830f
        const val LEFT_X = 270f
        const val RIGHT_X = 810f
        const val SHOOT_Y = 960f

        private val lastFrameTime = AndroidGraphics::class.java.getDeclaredField("lastFrameTime").apply { isAccessible = true }
    }
}
