package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility

/**
 * A view that draws [restDrawable] at its bounds and clicks once when a touch that went down on
 * it comes up on it. Only a VISIBLE button takes touches.
 */
open class Button(world: World?, layoutConstraints: LayoutConstraints) : View(world, layoutConstraints) {
    constructor() : this(null, LayoutConstraints(0f, 0f, 0f, 0f))

    @Transient
    var restDrawable: Drawable? = null

    @Transient
    private var clickHandler: (() -> Unit)? = null

    // Whether the current touch went down on this button, and whether the pointer was down on the
    // last call.
    @Transient
    private var pressed = false
    @Transient
    private var wasTouchDown = false

    /** Replaces any earlier handler. */
    fun setOnClick(onClick: () -> Unit) {
        clickHandler = onClick
    }

    override fun setVisibility(visibility: Visibility) {
        super.setVisibility(visibility)
        // A button hidden during a touch does not click when it shows again.
        if (visibility != Visibility.VISIBLE) pressed = false
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        restDrawable?.draw(batch, x, y, width, height)
    }

    /**
     * Called every frame with the pointer's position and state; on the frame the touch comes up
     * the position is the last one it had.
     */
    override fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {
        if (visibility != Visibility.VISIBLE) {
            pressed = false
        } else {
            val inside = touchPos.x >= x && touchPos.x <= x + width && touchPos.y >= y && touchPos.y <= y + height
            if (touchDown && !wasTouchDown) {
                pressed = inside
            } else if (!touchDown && wasTouchDown) {
                val click = pressed && inside
                pressed = false
                if (click) clickHandler?.invoke()
            }
        }
        wasTouchDown = touchDown
    }
}
