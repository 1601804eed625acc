/*
 * Contract between the game screen and its rule-keeping presenter, implemented by
 * GameScreenPresentation. Callers pass in the game objects to act on and read back the score,
 * volume and running state.
 */
package com.galvabex.spaceman

import com.ralvevan.library.view.TextView
import com.galvabex.spaceman.game_objects.Asteroid
import com.galvabex.spaceman.game_objects.Ghost
import com.galvabex.spaceman.game_objects.LaserManager
import com.galvabex.spaceman.game_objects.ParticleManager
import com.galvabex.spaceman.game_objects.Shooter
import com.galvabex.spaceman.game_objects.Side
import com.galvabex.spaceman.game_objects.SpaceshipManager
import com.galvabex.spaceman.view.CircularProgressView

interface GameScreenPresenter {

    /**
     * Overload without lasers: GameScreenPresentation only moves the shooter here.
     */
    fun shoot(fromSide: Side, shooter: Shooter)

    fun resetGame(shooter: Shooter, asteroid: Asteroid, ghost: Ghost)

    fun endGame(spaceshipManager: SpaceshipManager, shooter: Shooter, ghost: Ghost)

    fun share()

    fun updatePoints(scoreTextView: TextView)

    fun volumeButtonClicked()

    fun isVolumeOn(): Boolean

    fun shoot(side: Side, spaceshipManager: SpaceshipManager, shooter: Shooter, laserManager: LaserManager)

    /**
     * True when the spaceship and the shooter share a side.
     */
    fun checkLoss(shooter: Shooter, spaceshipManager: SpaceshipManager): Boolean

    fun addPoint()

    fun isGameRunning(): Boolean

    /**
     * Returns true once the asteroid countdown, drained by delta, reaches zero.
     */
    fun checkLossByAsteroid(delta: Float): Boolean

    fun updateAsteroidView(circularProgressView: CircularProgressView)

    fun killByAsteroid(shooter: Shooter, asteroid: Asteroid)

    fun asteroidCrashed(asteroid: Asteroid,
                        particleManager: ParticleManager,
                        shooter: Shooter,
                        ghost: Ghost)

    fun getScore(): Int
}
