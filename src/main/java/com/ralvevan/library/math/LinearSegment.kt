package com.ralvevan.library.math

/**
 * A straight segment from (x1, y1) to (x2, y2).
 */
class LinearSegment(var x1: Float, var y1: Float, var x2: Float, var y2: Float)
