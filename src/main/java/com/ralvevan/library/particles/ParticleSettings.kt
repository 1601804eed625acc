package com.ralvevan.library.particles

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils

/**
 * A value drawn uniformly between min and max; equal bounds give a fixed value.
 */
class ParticleRange(var min: Float = 0f, var max: Float = 0f) {
    fun random(): Float = MathUtils.random(min, max)
}

/**
 * What ParticleV2.setup takes, as ranges, plus the particle size. Every field has a default, so a
 * .prt file only lists what differs. Rotation is in degrees, speeds are per second.
 */
class ParticleSettings {
    var width = 0f
    var height = 0f
    var lifespan = ParticleRange(1f, 1f)
    var accelerationX = ParticleRange()
    var accelerationY = ParticleRange()
    var velocityX = ParticleRange()
    var velocityY = ParticleRange()
    var rotation = ParticleRange()
    var rotationSpeed = ParticleRange()
    var scale = ParticleRange(1f, 1f)
    var scaleSpeed = ParticleRange()
    var alpha = ParticleRange(1f, 1f)
    var fadeOut = false
    var color = Color(1f, 1f, 1f, 1f)
    var colorRedSpeed = 0f
    var colorGreenSpeed = 0f
    var colorBlueSpeed = 0f
}
