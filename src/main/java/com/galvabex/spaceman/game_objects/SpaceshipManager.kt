/*
 * Keeps a vertical stack of spaceships tall enough to fill the screen, each slot optionally paired
 * with an obstacle on its left or right. A shot removes the bottom ship, sends it flying, frees
 * its obstacle and slides the rest down one slot. update then refills the top and recycles fallen
 * objects. Ships and obstacles move between active, flying and used lists, so objects that have
 * left the screen are reused instead of added to the world again.
 */
package com.galvabex.spaceman.game_objects

import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.game.World
import java.util.Random

class SpaceshipManager(private val world: World) {
    private val random = Random()
    private val spaceships = ArrayList<Spaceship>()
    private val flyingSpaceships = ArrayList<Spaceship>()
    private val usedSpaceships = ArrayList<Spaceship>()
    private val obstacles = ArrayList<Obstacle>()
    private val flyingObstacles = ArrayList<Obstacle>()
    private val usedObstacles = ArrayList<Obstacle>()
    /**
     * Holds the position chosen for the most recently filled slot. nextPosition reads it so that a
     * side is never followed directly by the opposite side.
     */
    private var lastPosition = SatellitePosition.CENTER
    val currentSide: Side?
        get() {
            // The bottom ship is spaceships[0]. A null result means that slot has no obstacle.
            return obstacles.firstOrNull { it.spaceship == spaceships[0] }?.side
        }

    /**
     * For example, a world 1920 high gives 1920 / 220 = 8.72, which truncates to 8, plus 1 makes 9
     * ships.
     */
    private val spaceshipCount = (world.viewport.worldHeight / HEIGHT).toInt() + 1

    init {
        fillSpaceships()
    }

    fun update() {
        fillSpaceships()
        // Flying objects that have fallen below the cut-off go into the reuse pools. Obstacles use
        // -490 and ships use -460.
        flyingObstacles.forEach {
            if (it.y < -490f) {
                usedObstacles.add(it)
            }
        }
        flyingObstacles.removeAll { it.y < -490f }

        flyingSpaceships.forEach {
            if (it.y < -460f) {
                usedSpaceships.add(it)
            }
        }
        flyingSpaceships.removeAll { it.y < -460f }
    }

    private fun fillSpaceships() {
        while (spaceships.size < spaceshipCount) {
            val spaceship = if (usedSpaceships.isNotEmpty()) {
                // A reused ship is already in the world, so only newly built ships are added to
                // it.
                usedSpaceships.removeAt(0).apply { reset() }
            } else {
                Spaceship().also {
                    world.addGameObject(it)
                }
            }


            spaceship.setSize(WIDTH, HEIGHT)

            spaceship.rotationSpeed = 0f
            spaceship.rotation = 0f
            spaceship.x = world.viewport.worldWidth / 2 - WIDTH / 2
            // Slot y is 40 + HEIGHT + index * HEIGHT, so index 0 gives 260 and index 1 gives 480.
            spaceship.y = 40f + HEIGHT + (spaceships.size) * HEIGHT

            // The obstacle is created before the ship is added to the stack. With an empty stack,
            // nextPosition therefore returns CENTER, and the bottom ship starts without an
            // obstacle.
            createObstacle(spaceship)

            spaceships.add(spaceship)
        }
    }

    private fun createObstacle(spaceship: Spaceship) {
        val nextPosition = nextPosition()
        lastPosition = nextPosition
        if (nextPosition == SatellitePosition.CENTER) {
            return
        }
        val obstacle = if (usedObstacles.isNotEmpty())
            usedObstacles.removeAt(0).apply { reset() }
        else Obstacle(spaceship).also { world.addGameObject(it) }

        obstacle.spaceship = spaceship
        obstacle.side = if (nextPosition == SatellitePosition.LEFT) Side.LEFT else Side.RIGHT

        obstacles.add(obstacle)
    }

    private fun nextPosition(): SatellitePosition {
        if (spaceships.isEmpty()) {
            return SatellitePosition.CENTER
        }
        val nextBoolean = random.nextBoolean()
        // From CENTER the next slot always gets a side. From a side, the next slot keeps that side
        // or leaves a gap.
        return when (lastPosition) {
            SatellitePosition.LEFT -> {
                if (nextBoolean) SatellitePosition.LEFT else SatellitePosition.CENTER
            }
            SatellitePosition.RIGHT -> {
                if (nextBoolean) SatellitePosition.RIGHT else SatellitePosition.CENTER
            }
            SatellitePosition.CENTER -> {
                if (nextBoolean) SatellitePosition.LEFT else SatellitePosition.RIGHT
            }
        }
    }

    fun shootFromTheLeft() {
        val spaceship = spaceships.removeAt(0)
        flyingSpaceships.add(spaceship)
        spaceship.explodeToTheRight()
        refreshAllSpaceShips()
        removeObstacle(spaceship)
    }

    fun shootFromTheRight() {
        val spaceship = spaceships.removeAt(0)
        flyingSpaceships.add(spaceship)
        spaceship.explodeToTheLeft()
        refreshAllSpaceShips()
        removeObstacle(spaceship)
    }

    private fun removeObstacle(spaceship: Spaceship) {
        obstacles.firstOrNull { it.spaceship == spaceship }?.let { it ->
            flyingObstacles.add(it)
            it.spaceship = null
            obstacles.remove(it)
        }


    }

    /**
     * This runs after the bottom ship is removed. Each remaining ship animates from its current y
     * toward the slot height for its new index, which is one slot lower.
     */
    private fun refreshAllSpaceShips() {
        spaceships.forEach {
            it.addAndStartAnimator(
                MovementAnimator(
                    it,
                    0.1f,
                    0f,
                    0f,
                    0f,
                    it.y,
                    40f + HEIGHT + (spaceships.indexOf(it)) * HEIGHT,
                    5
                )
            )
        }
    }

    fun removeCurrentSatellite() {
        // Frees the bottom ship's obstacle without shooting the ship.
        removeObstacle(spaceships[0])
    }

    companion object {
        const val WIDTH = 240f
        const val HEIGHT = 220f
    }
}
