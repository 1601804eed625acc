/*
 * A sprite particle that moves, spins, scales and recolors itself each frame until its life runs
 * out. setup resets all motion and color state before each use. After that, update adds
 * acceleration to velocity and velocity to position, and rebuilds the color as each starting
 * channel plus its per-second rate times elapsed life. When life reaches lifespan the particle
 * raises a flag, and callers poll needToRemove to drop or reuse it.
 */
package com.ralvevan.library.particles

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.library.game.G2DSprite

class ParticleV2(texture: TextureRegion, width: Float, height: Float, x: Float, y: Float) : G2DSprite(texture) {
    private var remove = false
    var currentLife: Float = 0f
    var lifespan = 1f
    var accelerationX: Float = 0f
    var accelerationY: Float = 0f
    var velocityX: Float = 0f
    var velocityY: Float = 0f
    var rotationSpeed: Float = 0f
    var scaleSpeed: Float = 0f
    var particleColorRed: Float = 0f
    var particleColorRedSpeed: Float = 0f
    var particleColorGreen: Float = 0f
    var particleColorGreenSpeed: Float = 0f
    var particleColorBlue: Float = 0f
    var particleColorBlueSpeed: Float = 0f
    var particleColorAlpha = 1f
    var particleColorAlphaSpeed: Float = 0f

    /**
     * Each channel is computed fresh from its start value, not added frame by frame, and nothing
     * here clamps it. For example, alpha 1 with rate -0.5 gives 0.4 at a life of 1.2.
     */
    private val currentColor: Color
        get() = Color(particleColorRed + particleColorRedSpeed * currentLife,
                      particleColorGreen + particleColorGreenSpeed * currentLife,
                      particleColorBlue + particleColorBlueSpeed * currentLife,
                      particleColorAlpha + particleColorAlphaSpeed * currentLife)

    init {
        setSize(width, height)
    }

    private fun setRemove(remove: Boolean) {
        this.remove = remove
    }

    fun needToRemove(): Boolean {
        return this.remove
    }

    override fun update(delta: Float) {
        this.currentLife += delta
        // Capping life at lifespan keeps the color from changing after the end, but motion is
        // still applied in this last frame.
        if (this.currentLife >= lifespan) {
            this.currentLife = lifespan
            this.remove = true
        }
        this.velocityX += accelerationX * delta
        this.velocityY += accelerationY * delta
        this.x = getX()+ (velocityX * delta)
        this.y = getY()+ (velocityY * delta)
        setRotation(getRotation()+(rotationSpeed*delta))
        // Only the X scale is read as the base for growth.
        setScale(getScaleX()+(scaleSpeed*delta))
        setColor(currentColor)
    }

    fun setup(lifespan: Float,
              accelerationX: Float, accelerationY: Float,
              velocityX: Float, velocityY: Float,
              rotation: Float, rotationSpeed: Float,
              scale: Float, scaleSpeed: Float,
              alpha: Float, fadeOut: Boolean,
              particleColor: Color = Color.WHITE,
              particleColorBlueSpeed: Float,
              particleColorGreenSpeed: Float,
              particleColorRedSpeed: Float) {
        this.remove = false
        this.currentLife = 0f
        this.lifespan = lifespan
        this.accelerationX = accelerationX
        this.accelerationY = accelerationY
        this.velocityX = velocityX
        this.velocityY = velocityY
        setRotation(rotation)
        this.rotationSpeed = rotationSpeed
        setScale(scale, scale)
        this.scaleSpeed = scaleSpeed
        this.rotationSpeed = rotationSpeed
        this.particleColorAlpha = alpha
        this.particleColorAlphaSpeed = 0f
        if (fadeOut)
            // This rate makes alpha reach 0 exactly at lifespan: alpha 0.8 over lifespan 2 gives
            // -0.4 per second.
            this.particleColorAlphaSpeed = -(particleColorAlpha / lifespan)
        setColor(particleColor)
        // The starting RGB values are read back from the sprite's color just set, so later updates
        // begin from that color.
        this.particleColorRed = color.r
        this.particleColorGreen = color.g
        this.particleColorBlue = color.b
        this.particleColorBlueSpeed = particleColorBlueSpeed
        this.particleColorGreenSpeed = particleColorGreenSpeed
        this.particleColorRedSpeed = particleColorRedSpeed
        // Centering the origin makes rotation and scale pivot on the middle of the size set in
        // init.
        setOrigin(width/2,height/2)
    }

}
