/*
 * Holds child views placed relative to its own bounds and keeps them in step. Adding a child, or
 * moving or resizing the group, reruns each child's layout. View.layout ends in setBounds, so a
 * nested group laid out by its parent lays out its own children in turn.
 */
package com.ralvevan.library.view

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility

/**
 * A view holding other views. Its children are laid out again whenever it is laid out, moved or
 * resized, and are updated, drawn (over [backgroundDrawable]) and touched with it.
 */
open class ViewGroup(world: World?, layoutConstraints: LayoutConstraints) : View(world, layoutConstraints) {
    constructor() : this(null, LayoutConstraints(0f, 0f, 0f, 0f))

    /**
     * Not transient, unlike backgroundDrawable and View.parent, so a deserialized group keeps its
     * children, but their parent and world are set only when the group next lays them out.
     */
    var children = ArrayList<View>()

    @Transient
    var backgroundDrawable: Drawable? = null

    fun addView(view: View) {
        children.add(view)
        layoutChild(view)
    }

    /** Searches the children, and their children, for the first view with this id. */
    fun findViewById(id: Int): View? {
        for (child in children) {
            if (child.id == id) return child
            (child as? ViewGroup)?.findViewById(id)?.let { return it }
        }
        return null
    }

    /**
     * Parent and world must be set before layout, because layout reads the parent's bounds, or the
     * foreground viewport size when there is no parent.
     */
    private fun layoutChild(view: View) {
        view.parent = this
        view.world = world
        view.layout()
    }

    private fun layoutChildren() {
        children.forEach { layoutChild(it) }
    }

    /**
     * A child is re-placed from its constraints plus the group's origin. For example, a child with
     * constraint x 20 in a group moved to x 150 lands at 170, and any offset an animator gave it
     * is replaced.
     */
    override fun setX(x: Float) {
        super.setX(x)
        layoutChildren()
    }

    override fun setY(y: Float) {
        super.setY(y)
        layoutChildren()
    }

    override fun setPosition(x: Float, y: Float) {
        super.setPosition(x, y)
        layoutChildren()
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        layoutChildren()
    }

    override fun setBounds(x: Float, y: Float, width: Float, height: Float) {
        super.setBounds(x, y, width, height)
        layoutChildren()
    }

    override fun update(delta: Float) {
        super.update(delta)
        // Iterates a copy, so a child's update may add or remove children without breaking the
        // loop.
        children.toList().forEach { it.update(delta) }
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        backgroundDrawable?.draw(batch, x, y, width, height)
        children.forEach { if (it.visibility == Visibility.VISIBLE) it.onDraw(batch, viewport) }
    }

    override fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {
        children.toList().forEach { if (it.visibility == Visibility.VISIBLE) it.updateTouchInput(touchPos, touchDown) }
    }
}
