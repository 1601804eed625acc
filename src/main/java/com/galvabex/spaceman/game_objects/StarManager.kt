/*
 * Keeps 20 twinkling stars on screen and reuses stars whose animation has finished. Each update
 * tops the active list up to STAR_COUNT, then moves finished stars to usedStars. getStar takes
 * them back from there, giving each a new position and a restarted twinkle.
 */
package com.galvabex.spaceman.game_objects

import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.GameObject

class StarManager(private val world: World) : GameObject(null, world) {
    val stars = ArrayList<Star>()
    val usedStars = ArrayList<Star>()


    fun update() {
        fillStars()
        stars.forEach {
            if (it.doneAnimating) {
                usedStars.add(it)
            }
        }
        // Finished stars stay in the world. They only wait in the pool until fillStars reuses them
        // on a later update.
        stars.removeAll { it.doneAnimating }
    }

    private fun fillStars() {
        while (stars.size < STAR_COUNT) {
            stars += getStar()
        }
    }

    fun getStar(): Star {
        return (if (usedStars.isNotEmpty()) {
            usedStars.removeAt(0)
        } else {
            Star().also { world.addGameObject(it) }
        }).apply {
            x = Math.random().toFloat() * world.viewport.worldWidth
            y = getStarY()
            twinkle()
        }
    }

    fun getStarY(): Float {
        val random = Math.random()

        return when {
            // About 70% of stars land in the upper half of the world.
            random > 0.3 -> {
                world.viewport.worldHeight / 2 + Math.random().toFloat() * (world.viewport.worldHeight / 2)
            }
            random > 0.7 -> {
                world.viewport.worldHeight * 0.7f + Math.random().toFloat() * (world.viewport.worldHeight * 0.3f)
            }
            else -> {
                world.viewport.worldHeight * 0.8f + Math.random().toFloat() * (world.viewport.worldHeight * 0.2f)
            }
        }
    }

    fun reset() {
        // Active stars are not stopped here. The next update reuses them with fresh positions.
        usedStars += stars
        stars.clear()
    }

    companion object {
        const val STAR_COUNT = 20
    }
}
