/*
 * Holds a triangle as three mutable corners plus a bounding rectangle computed once at
 * construction. shift and its one-axis forms move only the corners, leaving rect in place;
 * setPosition moves the corners so the smallest x and y land on the given point and moves rect
 * there.
 */
package com.ralvevan.library.math

import com.badlogic.gdx.math.Rectangle
import kotlin.math.max
import kotlin.math.min

/**
 * Class for a simple triangle with a corresponding bounding rectangle
 */
class Triangle(var x1: Float, var y1: Float, var x2: Float, var y2: Float, var x3: Float, var y3: Float) {

    val rect: Rectangle

    init {
        val minX = min(x1, min(x2, x3))
        val minY = min(y1, min(y2, y3))
        val maxX = max(x1, max(x2, x3))
        val maxY = max(y1, max(y2, y3))
        rect = Rectangle(minX, minY, maxX - minX, maxY - minY)
    }

    fun getSegments(): Array<LinearSegment> {
        return arrayOf(
            LinearSegment(x1, y1, x2, y2),
            LinearSegment(x2, y2, x3, y3),
            LinearSegment(x3, y3, x1, y1)
        )
    }

    fun shift(x: Float, y: Float) {
        x1 += x
        y1 += y
        x2 += x
        y2 += y
        x3 += x
        y3 += y
    }

    fun shiftX(x: Float) {
        shift(x, 0f)
    }

    fun shiftY(y: Float) {
        shift(0f, y)
    }

    fun setPosition(x: Float, y: Float) {
        // Example: a smallest x of 2 and a target x of 5 give offsetX 3, which is added to every
        // x.
        val offsetX = x - min(x1, min(x2, x3))
        val offsetY = y - min(y1, min(y2, y3))
        shift(offsetX, offsetY)
        rect.setPosition(x, y)
    }
}
