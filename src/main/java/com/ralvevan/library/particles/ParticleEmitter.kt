package com.ralvevan.library.particles

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.MathUtils

/**
 * Holds live particles and creates new ones centred at random points of the area x, y, width,
 * height, each from a randomly picked entry of particleSettingsArrayList.
 */
open class ParticleEmitter {
    var particleSettingsArrayList = ArrayList<ParticleSettings>()
    var particleTexture: TextureRegion? = null
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
    var color: Color = Color(Color.WHITE)
    val particles = ArrayList<ParticleV2>()

    fun createNewParticle(): ParticleV2 {
        val settings = particleSettingsArrayList[MathUtils.random(particleSettingsArrayList.size - 1)]
        val px = x + MathUtils.random(width)
        val py = y + MathUtils.random(height)
        // ParticleV2 ignores its x and y arguments, so the position is set afterwards.
        val particle = ParticleV2(particleTexture!!, settings.width, settings.height, px, py)
        particle.setCenter(px, py)
        with(settings) {
            particle.setup(lifespan.random(),
                           accelerationX.random(), accelerationY.random(),
                           velocityX.random(), velocityY.random(),
                           rotation.random(), rotationSpeed.random(),
                           scale.random(), scaleSpeed.random(),
                           alpha.random(), fadeOut,
                           color,
                           colorBlueSpeed, colorGreenSpeed, colorRedSpeed)
        }
        return particle
    }

    fun addParticle(particle: ParticleV2) {
        particles.add(particle)
    }

    open fun update(delta: Float) {
        particles.forEach { it.update(delta) }
        particles.removeAll { it.needToRemove() }
    }

    open fun draw(batch: Batch) {
        particles.forEach { it.draw(batch) }
    }
}
