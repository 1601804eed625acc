/*
 * Builds the main menu, the score display and the play field in one world, then each frame hands
 * the score, asteroid progress and volume state to the presenter and routes taps to it. Game rules
 * live in the presenter; this class decides what happens on screen when the presenter reports a
 * loss or an asteroid crash, and tells gameInterface about starts, scores, ads and sharing. The
 * presenter is lateinit and set only through provide(), so it must be given before the first
 * update, touch or button click. Menu buttons slide in when the screen is created and after a loss
 * caused by a tap, and slide out when Play is clicked.
 */
package com.galvabex.spaceman

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector3
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.extensions.Color
import com.ralvevan.library.extensions.getFlipped
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game.GameScreen
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.Button
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.TextView
import com.ralvevan.library.view.ViewGroup
import com.galvabex.spaceman.game_objects.Asteroid
import com.galvabex.spaceman.game_objects.Ghost
import com.galvabex.spaceman.game_objects.LaserManager
import com.galvabex.spaceman.game_objects.ParticleManager
import com.galvabex.spaceman.game_objects.Shooter
import com.galvabex.spaceman.game_objects.Side
import com.galvabex.spaceman.game_objects.SpaceshipManager
import com.galvabex.spaceman.game_objects.StarManager
import com.galvabex.spaceman.game_objects.TapView
import com.galvabex.spaceman.view.CircularProgressView

class SpacemanGameScreen(val gameInterface: GameInterface) : GameScreen(VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
    VIEWPORT_WIDTH, VIEWPORT_HEIGHT, GameScreen.ASPECT_FILL), GameScreenInterface {

    private lateinit var presenter: GameScreenPresenter

    private lateinit var playButton: Button
    private lateinit var leaderBoardButton: Button
    private lateinit var shareButton: Button
    private lateinit var volumeOnButton: Button
    private lateinit var volumeOffButton: Button

    private lateinit var leftTap: TapView
    private lateinit var rightTap: TapView

    private lateinit var starManager: StarManager
    private lateinit var laserManager: LaserManager
    private lateinit var spaceshipManager: SpaceshipManager
    private lateinit var shooter: Shooter
    private lateinit var ghost: Ghost
    private lateinit var asteroid: Asteroid
    private val particleManager = ParticleManager()

    private lateinit var scoreViewGroup: ViewGroup
    private lateinit var scoreTextView: TextView
    private lateinit var progressView: CircularProgressView

    /**
     * Counts down once per checkAd call. With LOSSES_PER_AD at 4, the counter goes 3, 2, 1, and on
     * the fourth call it reaches 0, so an ad is shown and the counter goes back to 4.
     */
    private var lossesUntilAd = LOSSES_PER_AD


    /**
     * buildMenu must run before moveMenuIn, because moveMenuIn reads the lateinit buttons that
     * buildMenu creates.
     */
    init {
        clearColor = Color(238, 238, 224)
        inject()
        buildMenu()
        moveMenuIn()
    }

    fun provide(gameScreenPresenter: GameScreenPresenter) {
        this.presenter = gameScreenPresenter
    }


    override fun update(delta: Float) {
        super.update(delta)
        // spaceshipManager is never added to the world in buildMenu, so this call is the only
        // per-frame update it gets.
        spaceshipManager.update()
        starManager.update()

        presenter.updatePoints(scoreTextView)
        // An asteroid loss calls loss(false), which does not bring the menu back.
        if (presenter.checkLossByAsteroid(delta)) {
            loss(false)
        }

        presenter.updateAsteroidView(progressView)

        // Both volume buttons share one position, so showing one and hiding the other each frame
        // makes them act as a single toggle.
        volumeOnButton.visibility = if (presenter.isVolumeOn()) Visibility.VISIBLE else Visibility.GONE
        volumeOffButton.visibility = if (!presenter.isVolumeOn()) Visibility.VISIBLE else Visibility.GONE
    }

    override fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {
        super.updateTouchInput(touchPos, touchDown)

        // justTouched is true only on the frame a touch begins, so holding a finger down fires one
        // shot.
        if (Gdx.input.justTouched()) {
            if (presenter.isGameRunning()) {
                // The screen is split at half the world width. For example, with a width of 1000,
                // a tap at x = 400 counts as LEFT.
                val side = if (touchPos.x < world.viewport.worldWidth / 2) Side.LEFT else Side.RIGHT

                presenter.shoot(side, shooter)
                // The loss check runs after the shooter moves and before a point is added, so a
                // losing tap scores nothing.
                if (presenter.checkLoss(shooter, spaceshipManager)) {
                    loss(true)
                } else {
                    presenter.addPoint()
                    presenter.shoot(side, spaceshipManager, shooter, laserManager)
                }

                // This check runs again after the second shoot call, whatever the first check
                // found.
                if (presenter.checkLoss(shooter, spaceshipManager)) {
                    loss(true)
                }
            }
        }
    }

    /**
     * Menu views are created first, then the score group, then game objects in the order they are
     * added to the world.
     */
    private fun buildMenu() {
        val assetManager = AssetManager.getInstance()
        
        //*** MAIN MENU ***//

        playButton = Button(world, LayoutConstraints(900f, 900f, 538f, 100f))
        playButton.restDrawable = assetManager.getDrawable(SpacemanGame.PLAY)
        world.addView(playButton)
        
        leaderBoardButton = Button(world, LayoutConstraints(900f, 700f, 538f, 100f))
        leaderBoardButton.restDrawable = assetManager.getDrawable(SpacemanGame.LEADERBOARD)
        world.addView(leaderBoardButton)
        
        shareButton = Button(world, LayoutConstraints(900f, 500f, 538f, 100f))
        shareButton.restDrawable = assetManager.getDrawable(SpacemanGame.SHARE)
        world.addView(shareButton)

        volumeOnButton = Button(world, LayoutConstraints(800f, 100f, 100f, 92f))
        volumeOnButton.restDrawable = assetManager.getDrawable(SpacemanGame.VOLUME_ON)
        world.addView(volumeOnButton)
        // Same position as volumeOnButton but narrower, at 70 wide instead of 100.
        volumeOffButton = Button(world, LayoutConstraints(800f, 100f, 70f, 92f))
        volumeOffButton.restDrawable = assetManager.getDrawable(SpacemanGame.VOLUME_OFF)
        world.addView(volumeOffButton)



        //*** POINTS MENU ***//

        scoreViewGroup = ViewGroup(world, LayoutConstraints(0f, world.foregroundViewport.worldHeight, 350f, 350f,
            0f, 0f, 0f, 0f, 0f, false, false, false, false, false, true, false))
        scoreViewGroup.backgroundDrawable = assetManager.getDrawable(SpacemanGame.CIRCLE_BLACK)

        scoreTextView = TextView(world, LayoutConstraints(0f, 0f, 5000f, 120f,
            0f, 0f, 0f, 0f, 0f, false, false, false, false, false, false, true),
            AssetManager.getInstance().getFont(SpacemanGame.TECH_FONT))
        scoreTextView.setupFontSize()
        // Shows "0" until update hands the view to presenter.updatePoints.
        scoreTextView.text = "0"
        scoreTextView.setTextColor(Color.WHITE)
        progressView = CircularProgressView(world, LayoutConstraints(0f, 0f, 350f, 350f,
            0f, 0f, 0f, 0f, 0f, false, false, false, false, false, false, true))


        // The progress ring is added before the text, so the score is added on top of it in the
        // group.
        scoreViewGroup.addView(progressView)
        scoreViewGroup.addView(scoreTextView)
        world.addView(scoreViewGroup)


        //*** GAME OBJECTS ***//

        val background = GameObject(AssetManager.getInstance().getDrawable(SpacemanGame.BACKGROUND).textureRegion!!, null)
        background.setPosition(0f, 0f)
        background.setSize(world.foregroundViewport.worldWidth, world.foregroundViewport.worldHeight)
        world.addGameObject(background)

        starManager = StarManager(world)
        world.addGameObject(starManager)

        laserManager = LaserManager(world)
        world.addGameObject(laserManager)

        val leftPlatform = GameObject(AssetManager.getInstance().getDrawable(SpacemanGame.PLATFORM).textureRegion!!, null)
        leftPlatform.setPosition(0f, 0f)
        leftPlatform.setSize(SIDE_PLATFORM_WIDTH, SIDE_PLATFORM_HEIGHT)
        world.addGameObject(leftPlatform)

        // The right platform reuses the left platform texture, mirrored
        val rightPlatform = GameObject(AssetManager.getInstance().getDrawable(SpacemanGame.PLATFORM).textureRegion!!.getFlipped(), null)
        // With a viewport width of 1000 and a platform width of 350, this gives x = 650, so the
        // right platform ends at the right edge of the screen.
        rightPlatform.setPosition(VIEWPORT_WIDTH - SIDE_PLATFORM_WIDTH, 0f)
        rightPlatform.setSize(SIDE_PLATFORM_WIDTH, SIDE_PLATFORM_HEIGHT)
        world.addGameObject(rightPlatform)

        val centerPlatform = GameObject(AssetManager.getInstance().getDrawable(SpacemanGame.SHIP_PLATFORM).textureRegion!!, null)
        // Fills the gap between the side platforms: it starts at x = 350 and is 1000 - 700 = 300
        // wide.
        centerPlatform.setPosition(SIDE_PLATFORM_WIDTH, 0f)
        centerPlatform.setSize(VIEWPORT_WIDTH - 2 * SIDE_PLATFORM_WIDTH, 100f)
        world.addGameObject(centerPlatform)

        val centerBlock = GameObject(AssetManager.getInstance().getDrawable(SpacemanGame.SPACESHIP_BOTTOM).textureRegion!!, null)
        // Sits on top of the 100-high center platform and is inset 20 on each side: x = 370 and
        // width 300 - 40 = 260.
        centerBlock.setPosition(SIDE_PLATFORM_WIDTH + 20f, 100f)
        centerBlock.setSize(VIEWPORT_WIDTH - 2 * SIDE_PLATFORM_WIDTH - 40, 160f)
        world.addGameObject(centerBlock)

        shooter = Shooter(world)
        world.addGameObject(shooter)

        ghost = Ghost(world)
        world.addGameObject(ghost)

        spaceshipManager = SpaceshipManager(world)

        // Asteroid calls asteroidCrashed through this callback.
        asteroid = Asteroid(world) {asteroidCrashed() }
        world.addGameObject(asteroid)

        world.addParticleEmitter(particleManager)

        leftTap = TapView(Side.LEFT, world)
        rightTap = TapView(Side.RIGHT, world)
        world.addGameObject(leftTap)
        world.addGameObject(rightTap)
    }

    /**
     * Runs at creation and after every loss caused by a tap, and each time it also sets the click
     * handlers again.
     */
    override fun moveMenuIn() {
        val playIn = MovementAnimator(playButton, 0.5f, 0.5f, 1000f, 650f, 0f, 0f, 0)
        val leaderBoardIn = MovementAnimator(leaderBoardButton, 0.5f, 0.6f, 1000f, 650f, 0f, 0f, 0)
        val shareIn = MovementAnimator(shareButton, 0.5f, 0.7f, 1000f, 650f, 0f, 0f, 0)
        val volumeOnIn = MovementAnimator(volumeOnButton, 0.5f, 0.7f, 0f, 0f, -volumeOnButton.height, 35f, 0)
        val volumeOffIn = MovementAnimator(volumeOffButton, 0.5f, 0.7f, 0f, 0f, -volumeOffButton.height, 35f, 0)

        volumeOnButton.startAnimator(volumeOnIn)
        volumeOffButton.startAnimator(volumeOffIn)
        playButton.startAnimator(playIn)
        leaderBoardButton.startAnimator(leaderBoardIn)
        shareButton.startAnimator(shareIn)

        // Moves the menu out, then resets the shooter, asteroid and ghost through the presenter,
        // and only then tells gameInterface that a game has started.
        playButton.setOnClick {
            moveMenuOut()
            presenter.resetGame(shooter, asteroid, ghost)
            gameInterface.gameStarted()
        }

        leaderBoardButton.setOnClick {
            gameInterface.showLeaderboards()
        }

        shareButton.setOnClick {
            // The score is read when the button is clicked, so it is the score from the latest
            // game.
            gameInterface.shareScore(presenter.getScore())
        }

        // Both buttons call the same presenter method. The next update then swaps which one is
        // visible.
        volumeOnButton.setOnClick {
            presenter.volumeButtonClicked()
        }

        volumeOffButton.setOnClick {
            presenter.volumeButtonClicked()
        }
    }

    override fun moveMenuOut() {
        val playOut = MovementAnimator(playButton , 0.5f, 0f, 650f, 1000f, 0f, 0f, 1)
        val leaderBoardOut = MovementAnimator(leaderBoardButton, 0.5f, 0.1f, 650f, 1000f, 0f, 0f, 1)
        val shareOut = MovementAnimator(shareButton, 0.5f, 0.2f, 650f, 1000f, 0f, 0f, 1)
        // The score group's target y is the same one resize uses. For example, if the world height
        // is 1500 and the group is 350 tall, y = 1500 - 525 = 975.
        val scoreViewIn = MovementAnimator(scoreViewGroup, 0.5f, 0f, 0f, 0f, scoreViewGroup.y, world.foregroundViewport.worldHeight - scoreViewGroup.height * 1.5f, 0)
        val volumeOnOut = MovementAnimator(volumeOnButton, 0.5f, 0.2f, 0f, 0f, 10f, -volumeOnButton.height, 0)
        val volumeOffOut = MovementAnimator(volumeOffButton, 0.5f, 0.2f, 0f, 0f, 10f, -volumeOffButton.height, 0)

        volumeOnButton.startAnimator(volumeOnOut)
        volumeOffButton.startAnimator(volumeOffOut)
        scoreViewGroup.startAnimator(scoreViewIn)
        playButton.startAnimator(playOut)
        leaderBoardButton.startAnimator(leaderBoardOut)
        shareButton.startAnimator(shareOut)
        rightTap.animate()
        leftTap.animate()
    }

    /**
     * The foreground height can change on resize, so the score group is placed again at its
     * height-based y while keeping its x.
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        scoreViewGroup.setPosition(scoreViewGroup.x, world.foregroundViewport.worldHeight - scoreViewGroup.height * 1.5f)
        starManager.reset()
    }

    override fun dispose() {
        super.dispose()
        // The progress view's shape renderer is disposed here, after super.dispose.
        progressView.shapeRenderer.dispose()
    }

    /**
     * Each asteroid crash counts toward the ad counter through checkAd.
     */
    private fun asteroidCrashed() {
        presenter.asteroidCrashed(asteroid, particleManager, shooter, ghost)
        checkAd()
    }

    /**
     * A tap loss ends the game, brings the menu back and counts toward an ad. An asteroid loss
     * only asks the presenter to kill the player, since the ad count for that path happens in
     * asteroidCrashed. Both paths submit the current score.
     */
    private fun loss(byTouch: Boolean) {
        if (byTouch) {
            presenter.endGame(spaceshipManager, shooter, ghost)
            moveMenuIn()
            checkAd()
        } else {
            presenter.killByAsteroid(shooter, asteroid)
        }
        gameInterface.submitScore(presenter.getScore())
    }

    /**
     * The counter is decreased before it is checked. The rating prompt can only appear on calls
     * that do not show an ad, and only when the score is at least 100.
     */
    private fun checkAd() {
        lossesUntilAd--
        if (lossesUntilAd <= 0) {
            gameInterface.showInterstitialAd()
            lossesUntilAd = LOSSES_PER_AD
        } else if (presenter.getScore() >= 100) {
            gameInterface.askForRating()
        }
    }

    /**
     * The world is 1000 by 1500 units, filled to the screen with ASPECT_FILL. The platform sizes
     * set the layout of the ground pieces in buildMenu.
     */
    companion object {
        const val VIEWPORT_WIDTH = 1000f
        const val VIEWPORT_HEIGHT = 1500f
        const val SIDE_PLATFORM_WIDTH = 350f
        const val SIDE_PLATFORM_HEIGHT = 200f

        const val LOSSES_PER_AD = 4
    }
}
