package com.ralvevan.library.game

import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game_objects.GameObject
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.particles.ParticleEmitter
import com.ralvevan.library.view.View

/**
 * Holds the game objects (by z, higher on top), the particle emitters above them and the views on
 * top of everything. Lists are walked on copies, so anything may be added while they run.
 */
class World(val viewport: Viewport, val foregroundViewport: Viewport) {
    val camera: Camera
        get() = viewport.camera

    private val gameObjects = ArrayList<GameObject>()
    private val particleEmitters = ArrayList<ParticleEmitter>()
    private val views = ArrayList<View>()

    fun addGameObject(gameObject: GameObject) {
        gameObjects.add(gameObject)
    }

    fun addView(view: View) {
        view.world = this
        view.parent = null
        views.add(view)
        view.layout()
    }

    fun addParticleEmitter(emitter: ParticleEmitter) {
        particleEmitters.add(emitter)
    }

    fun update(delta: Float) {
        // sortBy is stable, so objects of equal z keep the order they were added in.
        gameObjects.sortBy { it.z }
        gameObjects.toList().forEach { it.update(delta) }
        gameObjects.removeAll { it.needsRemoval }
        particleEmitters.toList().forEach { it.update(delta) }
        views.toList().forEach { it.update(delta) }
    }

    fun draw(batch: Batch) {
        batch.projectionMatrix = camera.combined
        batch.begin()
        gameObjects.sortBy { it.z }
        gameObjects.forEach { it.draw(batch) }
        particleEmitters.forEach { it.draw(batch) }
        views.forEach { if (it.visibility == Visibility.VISIBLE) it.onDraw(batch, foregroundViewport) }
        batch.end()
    }

    fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {
        views.toList().forEach { if (it.visibility == Visibility.VISIBLE) it.updateTouchInput(touchPos, touchDown) }
    }
}
