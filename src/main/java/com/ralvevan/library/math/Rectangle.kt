package com.ralvevan.library.math

import com.badlogic.gdx.math.Rectangle

/**
 * Extension property to get all four segments outlining this rectangle
 */
val Rectangle.segments: Array<LinearSegment>
    get() {
        // Runs counter-clockwise from the bottom-left corner, each segment ending where the next
        // starts. A new array is built on every access.
        return arrayOf(
            LinearSegment(x, y, x + width, y), // Bottom segment
            LinearSegment(x +width, y, x + width, y + height), // Right segment
            LinearSegment(x + width, y + height, x, y + height), // Top segment
            LinearSegment(x, y + height, x, y) // Left segment
        )
    }
