package com.galvabex.spaceman.game_objects

import com.badlogic.gdx.Gdx
import com.ralvevan.library.particles.ParticleBuilder
import com.ralvevan.library.particles.ParticleEmitter

/**
 * Particle emitter that spawns debris particles where an asteroid crashes
 */
class ParticleManager : ParticleEmitter() {

    /**
     * Initializes the manager with the asteroid particle data
     */
    init {
        // LOAD PARTICLE DATA FROM A SPECIFIC LOCATION
        val particleEmitter =
            ParticleBuilder.buildParticleEmitter(Gdx.files.internal("asteroidParticles.prt"))
        // PULL TEXTURE, ARRAY LIST, AND SIZE
        particleSettingsArrayList = particleEmitter.particleSettingsArrayList
        // These values are copied from an emitter loaded from the file each time a ParticleManager
        // is constructed.
        particleTexture = particleEmitter.particleTexture
        width = particleEmitter.width
        height = particleEmitter.height
    }

    /**
     * Spawns the particles on a given asteroid
     */
    fun crashAsteroid(asteroid: Asteroid) {
        // The emit area is the asteroid's bottom strip, full width and 0.1 * 562 = 56.2 tall.
        x = asteroid.x
        y = asteroid.y
        width = Asteroid.SIZE
        height = 0.1f * Asteroid.SIZE

        for (i in 0 until PARTICLE_AMOUNT) {
            val particle = createNewParticle()
            // Each particle takes the emitter's current color.
            particle.color = color
            addParticle(particle)
        }
    }

    /**
     * Companion object for amount of particles to spawn
     */
    companion object {
        private const val PARTICLE_AMOUNT = 30
    }
}
