/*
 * Hosts the libGDX game in a full-screen Android activity and acts as the GameInterface the game
 * calls for leaderboards, score sharing, interstitial ads and a rating prompt. onCreate builds the
 * layout around the game view, then creates the FirebaseManager whose callback may show a
 * cross-sale card, the sign-in client and a first ad request; onStart then tries a silent sign-in.
 * A successful sign-in, silent or through the sign-in activity, reaches onConnected and sets
 * leaderboardClient, and a failed silent one clears it, so the leaderboard methods do nothing
 * until sign-in succeeds. The gameRunning flag, set by gameStarted, stops cross-sale cards from
 * appearing once play has begun.
 */
package com.galvabex.spaceman

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.leaderboard.LeaderboardVariant

class AndroidLauncher : AndroidApplication(), GameInterface {
    private lateinit var gameView: View
    /**
     * Null whenever no account is signed in; onConnected sets it, onDisconnected clears it, and
     * showLeaderboards and submitScore check it first.
     */
    private var leaderboardClient: LeaderboardsClient? = null
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var interstitialAd: InterstitialAd
    private var firebaseManager: FirebaseManager? = null
    /**
     * Becomes true in gameStarted; from then on the FirebaseManager callback no longer shows a
     * cross-sale card.
     */
    private var gameRunning: Boolean = false
    /**
     * In-memory guard so the rating dialog appears at most once per activity instance, even after
     * Not now, which stores nothing.
     */
    var askedForRating: Boolean = false

    override fun showLeaderboards() {
        if (leaderboardClient == null) {
            return
        }

        // The intent is fetched asynchronously and the leaderboard screen starts only if that
        // fetch succeeds; a failed fetch shows nothing.
        leaderboardClient?.getLeaderboardIntent(getString(R.string.leaderboard_id))?.addOnSuccessListener { intent ->
            startActivityForResult(intent, RC_LEADERBOARD_UI)
        }
    }

    override fun submitScore(score: Int) {
        if (leaderboardClient == null) {
            return
        }

        // The score is widened to Long for the API; when not signed in, the early return drops it
        // with no retry.
        leaderboardClient?.submitScore(getString(R.string.leaderboard_id), score.toLong())
    }

    override fun shareScore(score: Int) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The score fills the placeholder in the download_spaceman string to form the shared
        // plain-text message, and the chooser lets the user pick the target app.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_spaceman, score))
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.share)))
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val config = AndroidApplicationConfiguration()
        // Immersive mode and a hidden status bar keep the game full screen; accelerometer and
        // compass input are turned off.
        config.useImmersiveMode = true
        config.hideStatusBar = true
        config.useAccelerometer = false
        config.useCompass = false

        // The inflated launcher layout holds the cross-sale card views that are later looked up by
        // id; the game view is added into it as a child.
        val container = layoutInflater.inflate(R.layout.launcher, null) as RelativeLayout
        container.addView(createGameView(config))
        setContentView(container)

        // The lambda shows a cross-sale only while gameRunning is still false, so no card is put
        // up over a game already under way.
        firebaseManager = FirebaseManager(this, "SpaceMan") {
            if (!gameRunning) {
                showCrossSale()
            }
        }

        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_id)
        // The first ad is requested here and the listener requests a new one after each close, so
        // showInterstitialAd can find a loaded ad again.
        interstitialAd.loadAd(AdRequest.Builder().build())
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Start sign in activity.
     */
    private fun startSignInIntent() {
        startActivityForResult(googleSignInClient.signInIntent, RC_SIGN_IN)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; only a failed silent sign-in launches the sign-in activity, from its
        // listener.
        signInSilently()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when the sign-in failed or was cancelled; the
                    // catch returns without touching leaderboardClient.
                    val account = task.getResult(ApiException::class.java)
                    onConnected(account)
                } catch (e: ApiException) {
                    return
                }
            }
        }
    }

    /**
     * Try to sign in without displaying dialogs to the user.
     * Falls back to the sign in activity if that fails.
     */
    private fun signInSilently() {
        Log.d(TAG, "signInSilently()")

        googleSignInClient.silentSignIn().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "signInSilently(): success")
                onConnected(task.result)
            } else {
                // The interactive sign-in activity is launched, then onDisconnected clears the
                // client; the activity's outcome comes back through onActivityResult under
                // RC_SIGN_IN.
                startSignInIntent()
                Log.d(TAG, "signInSilently(): failure", task.exception)
                onDisconnected()
            }
        }
    }

    private fun onConnected(googleSignInAccount: GoogleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs")

        leaderboardClient = Games.getLeaderboardsClient(this, googleSignInAccount)

        // Reads the player's daily public leaderboard score only to print it; the result is
        // neither stored nor passed to the game.
        leaderboardClient!!.loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard_id),
                LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnFailureListener { it.printStackTrace() }
                .addOnSuccessListener { println("This is my score: ${it.get()?.rawScore}") }
    }

    private fun onDisconnected() {
        Log.d(TAG, "onDisconnected()")

        leaderboardClient = null
    }

    override fun showInterstitialAd() {
        // runOnUiThread moves the ad work onto the UI thread, whatever thread the game calls from.
        runOnUiThread {
            // If no ad has finished loading the call does nothing; the request is not queued for
            // later.
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            }
        }
    }

    /**
     * Empty override: the back key is consumed and the activity stays open.
     */
    override fun onBackPressed() {
    }

    override fun gameStarted() {
        gameRunning = true
    }

    override fun askForRating() {
        runOnUiThread {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val askedForRating = preferences.getBoolean(ASKED_FOR_RATING, false)
            // Both guards must be false: the stored flag, written by Rate and Never, blocks the
            // dialog for good, while the field blocks it only for this instance.
            if (!askedForRating && !this.askedForRating) {
                this.askedForRating = true
                val alert = AlertDialog.Builder(this)
                alert.setTitle(R.string.rate_spaceman)
                alert.setMessage(R.string.rate_us_on_google_play)
                alert.setPositiveButton(R.string.rate) { _, _ ->
                    PreferenceManager.getDefaultSharedPreferences(alert.context).edit()
                            .putBoolean(ASKED_FOR_RATING, true).apply()
                    // Calls the top-level askForRating(Context), not this override, to open the
                    // store page.
                    askForRating(this)
                }
                alert.setNegativeButton(R.string.not_now) { _, _ ->
                }
                alert.setNeutralButton(R.string.never) { _, _ ->
                    PreferenceManager.getDefaultSharedPreferences(alert.context).edit()
                            .putBoolean(ASKED_FOR_RATING, true).apply()
                }
                alert.show()
            }
        }
    }

    private fun showCrossSale() {
        firebaseManager?.let {
            // Empty data returns early, since getRandom would throw on an empty list.
            if (it.data.isEmpty()) {
                return
            }
            val crossSale = it.data.getRandom()
            showCrossSale(crossSale)
        }
    }

    private fun showCrossSale(crossSale: CrossSale) {
        // Only layout 1 is rendered; any other layout value shows nothing.
        if (crossSale.layout == 1) {
            showLayout1CrossSale(crossSale)
        }
    }

    private fun showLayout1CrossSale(crossSale: CrossSale) {
        // The card and its play button open the same link, while the close button only hides the
        // card with GONE.
        findViewById<CardView>(R.id.layout1).visibility = View.VISIBLE
        findViewById<CardView>(R.id.layout1).setOnClickListener {
            clickedOnLink(crossSale.androidLink)
        }
        findViewById<Button>(R.id.layout1PlayButton).setOnClickListener {
            clickedOnLink(crossSale.androidLink)
        }
        loadImage(findViewById(R.id.layout1Image), crossSale.imageUrl)
        findViewById<ImageButton>(R.id.layout1CloseButton).setOnClickListener {
            findViewById<CardView>(R.id.layout1).visibility = View.GONE
        }
    }

    private fun createGameView(cfg: AndroidApplicationConfiguration): View {
        // SpacemanGame is given this activity; the returned view fills the parent and is centered
        // horizontally.
        gameView = initializeForView(SpacemanGame(this), cfg)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        gameView.layoutParams = layoutParams
        return gameView
    }

    private fun clickedOnLink(link: String) {
        // ACTION_VIEW with the parsed link lets the system choose the app that handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun loadImage(imageView: ImageView, link: String) {
        // Glide loads the image from the URL and center-crops it to fill the ImageView.
        GlideApp.with(imageView).load(link).centerCrop().into(imageView)
    }

    companion object {
        private const val TAG = "AndroidLauncher"
        /**
         * Distinct request codes let onActivityResult tell results apart; only RC_SIGN_IN is
         * handled there.
         */
        private const val RC_SIGN_IN = 1212
        private const val RC_LEADERBOARD_UI = 1213
        /**
         * Key of the persisted asked-for-rating flag in the default shared preferences.
         */
        private const val ASKED_FOR_RATING = "asked_for_rating"
    }
}

internal fun ArrayList<CrossSale>.getRandom(): CrossSale {
    // Math.random() lies in [0, 1), so the index lies in 0..size-1: with size 3 and 0.7, 0.7*3 =
    // 2.1 truncates to 2. Callers check for an empty list first.
    return get((Math.random() * size).toInt())
}

/**
 * Opens this app's page in the store.
 */
fun askForRating(context: Context) {
    // The market: URI is built from context.packageName at run time, so no package id is
    // hard-coded.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
}
