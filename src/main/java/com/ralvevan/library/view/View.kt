package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game.G2DSprite
import com.ralvevan.library.game.World

/**
 * Base of the views. x and y are world (camera) coordinates, also for the children of a group.
 * The bounds are taken from [layoutConstraints] at once, and placed by [layout] when the view is
 * added to the world or to a group (not on every frame, so animators may move it).
 */
open class View(@Transient var world: World?, var layoutConstraints: LayoutConstraints) : G2DSprite() {
    /** For Gson, so that every field initialiser runs. */
    constructor() : this(null, LayoutConstraints(0f, 0f, 0f, 0f))

    var id: Int = 0

    @Transient
    var parent: ViewGroup? = null

    init {
        // Not the overridable setBounds: a ViewGroup's children do not exist yet.
        super.setBounds(layoutConstraints.x, layoutConstraints.y, layoutConstraints.width, layoutConstraints.height)
    }

    /**
     * Places and sizes the view inside its parent, or inside the screen (0, 0, foreground world
     * size) when it has none. y points up. The align and center flags take the margins into
     * account; without them x and y are taken from the constraints, relative to the parent's
     * origin (so as they are for a view of the world).
     */
    open fun layout() {
        val lc = layoutConstraints
        val parentX = parent?.x ?: 0f
        val parentY = parent?.y ?: 0f
        val parentWidth = parent?.width ?: world?.foregroundViewport?.worldWidth ?: 0f
        val parentHeight = parent?.height ?: world?.foregroundViewport?.worldHeight ?: 0f

        val newX = when {
            lc.alignParentStart -> parentX + lc.marginStart
            lc.alignParentEnd -> parentX + parentWidth - lc.marginEnd - lc.width
            lc.centerHorizontal || lc.alignCenterInParent -> parentX + (parentWidth - lc.width) / 2
            else -> parentX + lc.x
        }
        val newY = when {
            lc.alignParentBottom -> parentY + lc.marginBottom
            lc.alignParentTop -> parentY + parentHeight - lc.marginTop - lc.height
            lc.centerVertical || lc.alignCenterInParent -> parentY + (parentHeight - lc.height) / 2
            else -> parentY + lc.y
        }
        setBounds(newX, newY, lc.width, lc.height)
    }

    /** Draws the sprite itself, if it has a texture. Called only for VISIBLE views. */
    open fun onDraw(batch: Batch, viewport: Viewport) {
        draw(batch)
    }

    open fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {}
}
