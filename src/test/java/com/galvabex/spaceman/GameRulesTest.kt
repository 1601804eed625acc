package com.galvabex.spaceman

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.galvabex.spaceman.game_objects.*
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.coreTex
import com.ralvevan.library.game.World
import org.junit.Assert.*
import org.junit.Test

/** The presenter's and the game objects' rules, without the app. */
class GameRulesTest {
    init {
        // The library tests' texture, made with the GL stand-in.
        val region = TextureRegion(coreTex)
        for (id in 0..25) AssetManager.instance.addDrawable(id, Drawable(region))
    }

    // As GameScreen builds it: the world size is set before the first resize.
    private val port = ExtendViewport(1000f, 1500f).apply { setWorldSize(1000f, 1500f) }
    private val world = World(port, port)
    private val shooter = Shooter(world)
    private val ships = SpaceshipManager(world)
    private val p = GameScreenPresentation(object : GameScreenInterface {
        override fun moveMenuIn() {}
        override fun moveMenuOut() {}
    })
    private val objects = World::class.java.getDeclaredField("gameObjects").apply { isAccessible = true }.get(world) as List<*>

    // Points and the timer only while a game runs; each shot adds 0.17 s; the timer ends the game.
    @Test fun presenterTimerAndPoints() {
        p.addPoint()
        assertFalse(p.checkLossByAsteroid(10f))
        assertEquals(0, p.getScore())
        p.resetGame(shooter, Asteroid(world) {}, Ghost(world))
        p.addPoint()
        p.shoot(Side.LEFT, ships, shooter, LaserManager(world))
        assertEquals(2.67f, p.timeUntilAsteroid, 1e-4f)
        assertFalse(p.checkLossByAsteroid(2.6f))
        assertTrue(p.checkLossByAsteroid(0.1f))
        p.killByAsteroid(shooter, Asteroid(world) {})
        p.addPoint()
        assertFalse(p.checkLossByAsteroid(1f))
        assertEquals(1, p.getScore())
    }

    // A loss is the bottom satellite on the shooter's side; a ship without one is never a loss.
    @Test fun checkLossSides() {
        fun lossFor(side: Side) = shooter.run {
            if (side == Side.LEFT) shootFromTheLeft() else shootFromTheRight()
            p.checkLoss(this, ships)
        }
        assertNull(ships.currentSide)
        assertEquals(listOf(false, false), Side.values().map(::lossFor))
        while (ships.currentSide == null) { ships.shootFromTheLeft(); ships.update() }
        val s = ships.currentSide
        assertEquals(Side.values().map { it == s }, Side.values().map(::lossFor))
    }

    // Satellites never go straight from one side to the other, nor centre to centre; shot ships
    // and satellites come back, so the world stops growing.
    @Test fun spaceshipManagerSidesAndRecycling() {
        val sides = mutableListOf(ships.currentSide)
        repeat(100) {
            ships.shootFromTheRight()
            repeat(150) { world.update(0.1f); ships.update() }
            sides += ships.currentSide
        }
        sides.zipWithNext().forEach { (a, b) -> assertTrue("$a $b", if (a == null) b != null else b == null || b == a) }
        assertEquals(setOf(null, Side.LEFT, Side.RIGHT), sides.toSet())
        assertTrue(objects.size <= 16)
    }

    // A laser starts at the shooter's inner edge and is removed only past the far edge.
    @Test fun laser() {
        val lasers = LaserManager(world)
        val left = lasers.getLaser(shooter)
        shooter.shootFromTheRight()
        val right = lasers.getLaser(shooter)
        assertEquals(shooter.x, right.x)
        assertEquals(37f + Shooter.WIDTH, left.x + left.width)
        assertEquals(shooter.y + 145f, left.y + left.height / 2)
        assertTrue(objects.containsAll(listOf(left, right)))
        left.update(0.3f); right.update(0.3f)
        assertFalse(left.needsRemoval || right.needsRemoval)
        left.update(0.1f); right.update(0.1f)
        assertTrue(left.needsRemoval && right.needsRemoval)
    }

    // The asteroid lands once per drop, below the shooter; a second bomb waits for a reset.
    @Test fun asteroidLandsOnce() {
        var landings = 0
        val asteroid = Asteroid(world) { landings++ }
        asteroid.bombShooter(shooter)
        repeat(60) { asteroid.update(1 / 60f); asteroid.bombShooter(shooter) }
        assertEquals(1, landings)
        assertEquals(shooter.y - 56.2f, asteroid.y, 1e-3f)
        asteroid.reset()
        asteroid.bombShooter(shooter)
        repeat(60) { asteroid.update(1 / 60f) }
        assertEquals(2, landings)
    }
}
