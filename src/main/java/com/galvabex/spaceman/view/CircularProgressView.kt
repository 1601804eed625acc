/*
 * Draws a white arc centred in the view whose sweep follows a clamped progress fraction, ending
 * the sprite batch while a ShapeRenderer draws the arc.
 */
package com.galvabex.spaceman.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game.World
import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.galvabex.spaceman.extensions.strokeArc

class CircularProgressView(world: World, layoutConstraints: LayoutConstraints) : View(world, layoutConstraints) {
    var progress: Float = 0.5f
        set(value) {
            // Clamps to 0..1, so 1.4 becomes 1 and degrees becomes 360.
            field = Math.min(1f, Math.max(0f, value))
            degrees = 360f * field
        }

    val shapeRenderer: ShapeRenderer = ShapeRenderer()
    /**
     * The property initializer does not run the setter, so degrees is computed here: 180 for the
     * default 0.5.
     */
    var degrees: Float = 360f * progress

    init {
        shapeRenderer.projectionMatrix = world.camera.combined
        shapeRenderer.setAutoShapeType(true)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        // The sprite batch has to be paused while the shape renderer draws
        batch.end()
        // Reassigned on every draw so camera changes since construction take effect.
        shapeRenderer.projectionMatrix = world!!.camera.combined
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        shapeRenderer.color = Color.WHITE
        // Starts at 90 degrees with sweep -degrees; radius is half the width.
        shapeRenderer.apply { strokeArc(10f, x + (width / 2), y + (height / 2), width / 2, 90f, -degrees) }
        shapeRenderer.end()
        batch.begin()
    }
}
