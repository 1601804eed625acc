/*
 * Holds the game rules and state behind the screen: the score, the sound toggle, the current
 * GameMode and the asteroid countdown, and it acts on game objects that callers pass in. resetGame
 * enters GAME, while endGame and killByAsteroid return to MENU. Shots, points and countdown steps
 * are ignored outside GAME. Each laser shot adds time to the countdown and checkLossByAsteroid
 * drains it by the frame delta, so firing keeps the asteroid away.
 */
package com.galvabex.spaceman

import com.ralvevan.library.animation.ColorEffects
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.TextView
import com.galvabex.spaceman.game_objects.Asteroid
import com.galvabex.spaceman.game_objects.Ghost
import com.galvabex.spaceman.game_objects.LaserManager
import com.galvabex.spaceman.game_objects.ParticleManager
import com.galvabex.spaceman.game_objects.Shooter
import com.galvabex.spaceman.game_objects.Side
import com.galvabex.spaceman.game_objects.SpaceshipManager
import com.galvabex.spaceman.view.CircularProgressView

class GameScreenPresentation(val gameScreen: GameScreenInterface) : GameScreenPresenter {

    var points = 0
    private var colorEffects: ColorEffects? = null
    /**
     * Off at start, so no music plays until the volume button is first pressed.
     */
    private var volumeOn = false
    private var mode = GameMode.MENU
    /**
     * Starts at half of MAX_TIME_UNTIL_ASTEROID, 5 / 2 = 2.5 seconds, and resetGame restores the
     * same value.
     */
    var timeUntilAsteroid = MAX_TIME_UNTIL_ASTEROID / 2

    private fun setVolumeOn(volumeOn: Boolean) {
        this.volumeOn = volumeOn
        if (volumeOn) {
            // Looped at half volume; turning the sound off pauses the track instead of releasing
            // it, so the next play resumes it.
            AssetManager.instance.getMusic(SpacemanGame.BACKGROUND_MUSIC).apply {
                this.isLooping = true
                this.volume = 0.5f
                play()
            }
        } else {
            AssetManager.instance.getMusic(SpacemanGame.BACKGROUND_MUSIC).pause()
        }
    }

    /**
     * Moves only the shooter; the other overload also fires a laser, moves the spaceship and
     * extends the countdown.
     */
    override fun shoot(fromSide: Side, shooter: Shooter) {
        if (mode != GameMode.GAME) return
        if (fromSide == Side.LEFT) {
            shooter.shootFromTheLeft()
        } else {
            shooter.shootFromTheRight()
        }
    }

    override fun resetGame(shooter: Shooter, asteroid: Asteroid, ghost: Ghost) {
        mode = GameMode.GAME
        points = 0
        timeUntilAsteroid = MAX_TIME_UNTIL_ASTEROID / 2f
        shooter.setVisibility(Visibility.VISIBLE)
        ghost.hide()
        asteroid.reset()
    }

    override fun endGame(spaceshipManager: SpaceshipManager, shooter: Shooter, ghost: Ghost) {
        mode = GameMode.MENU
        spaceshipManager.removeCurrentSatellite()
        shooter.setVisibility(Visibility.GONE)
        ghost.show(shooter)
        if (volumeOn) AssetManager.instance.getSound(SpacemanGame.DEATH_SOUND).play(1f)
    }

    override fun share() {
        TODO("not implemented")
    }

    override fun updatePoints(scoreTextView: TextView) {
        scoreTextView.text = "$points"
    }

    override fun volumeButtonClicked() {
        setVolumeOn(!volumeOn)
    }

    override fun isVolumeOn(): Boolean {
        return volumeOn
    }

    override fun shoot(side: Side, spaceshipManager: SpaceshipManager, shooter: Shooter, laserManager: LaserManager) {
        if (mode != GameMode.GAME) return
        // Each shot buys 0.17 seconds: starting from 2.5, three quick shots give 3.01 before frame
        // deltas are subtracted.
        timeUntilAsteroid += 0.17f
        laserManager.shootLaser(shooter)
        if (side == Side.LEFT) {
            spaceshipManager.shootFromTheLeft()
        } else {
            spaceshipManager.shootFromTheRight()
        }
        if (volumeOn) {
            AssetManager.instance.getSound(SpacemanGame.LASER_SOUND).play(0.5f)
        }
    }

    override fun checkLoss(shooter: Shooter, spaceshipManager: SpaceshipManager): Boolean {
        // A plain side comparison with no mode check: the loss happens when the spaceship sits on
        // the shooter's side.
        return spaceshipManager.currentSide == shooter.side
    }

    override fun addPoint() {
        if (mode == GameMode.GAME) points++
    }

    override fun isGameRunning(): Boolean {
        return mode == GameMode.GAME
    }

    override fun checkLossByAsteroid(delta: Float): Boolean {
        // Counts down only in GAME, so once killByAsteroid switches to MENU, later calls return
        // false.
        if (mode == GameMode.GAME) {
            timeUntilAsteroid -= delta
            if (timeUntilAsteroid <= 0f) return true
        }
        return false
    }

    override fun updateAsteroidView(circularProgressView: CircularProgressView) {
        // Fraction of the 5-second maximum: 2.5 seconds left shows as 0.5.
        circularProgressView.progress = timeUntilAsteroid / MAX_TIME_UNTIL_ASTEROID
    }

    override fun killByAsteroid(shooter: Shooter, asteroid: Asteroid) {
        mode = GameMode.MENU
        asteroid.bombShooter(shooter)
    }

    override fun asteroidCrashed(asteroid: Asteroid,
                                 particleManager: ParticleManager,
                                 shooter: Shooter,
                                 ghost: Ghost) {
        particleManager.crashAsteroid(asteroid)
        ghost.show(shooter)
        gameScreen.moveMenuIn()
        shooter.setVisibility(Visibility.INVISIBLE)
    }

    override fun getScore(): Int {
        return points
    }

    companion object {
        const val MAX_TIME_UNTIL_ASTEROID = 5f
    }
}
