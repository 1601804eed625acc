/*
 * Draws a thick arc in one color as a run of quads between the outer radius and radius minus
 * stroke width, each split into two triangles. Vertices go straight to the underlying renderer, so
 * the ShapeRenderer must already be begun with a triangle-based shape type.
 */
package com.galvabex.spaceman.extensions

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.MathUtils
import java.lang.Math.abs
import java.lang.Math.cbrt

/**
 * Draws a segmented arc of the given stroke width out of filled triangles.
 */
fun ShapeRenderer.strokeArc(
    strokeWidth: Float,
    x: Float,
    y: Float,
    radius: Float,
    start: Float,
    degrees: Float,
    sampling: Float = 2f,
    color: Color = Color.WHITE
) {
    // Segment count grows with the cube root of the radius and the arc's share of a full turn,
    // e.g. radius 64, 180 degrees, sampling 2 gives 6*4*0.5*2 = 24; truncation can yield zero,
    // drawing nothing.
    val segments = (6 * cbrt(radius.toDouble()) * (abs(degrees) / 360) * sampling).toInt()

    val colorFloatBits = color.toFloatBits()

    for (i in 0 until segments) {
        // each segment is two triangles between the outer and the inner radius
        val a1 = start + i * (degrees / segments)
        var cx = MathUtils.cosDeg(a1) * radius
        var cy = MathUtils.sinDeg(a1) * radius
        val cx2 = MathUtils.cosDeg(a1) * (radius - strokeWidth)
        val cy2 = MathUtils.sinDeg(a1) * (radius - strokeWidth)
        // Negative degrees step the angles backwards, so the arc sweeps clockwise.
        val a2 = start + (degrees / segments) * (i + 1)
        val cx3 = MathUtils.cosDeg(a2) * radius
        val cy3 = MathUtils.sinDeg(a2) * radius
        val cx4 = MathUtils.cosDeg(a2) * (radius - strokeWidth)
        val cy4 = MathUtils.sinDeg(a2) * (radius - strokeWidth)

        // set color at each vertex
        renderer.color(colorFloatBits)
        // First triangle is outer start, outer end, inner start; the second covers outer end,
        // inner start, inner end.
        renderer.vertex(x + cx, y + cy, 0f)
        renderer.color(colorFloatBits)
        renderer.vertex(x + cx3, y + cy3, 0f)
        renderer.color(colorFloatBits)
        renderer.vertex(x + cx2, y + cy2, 0f)

        renderer.color(colorFloatBits)
        renderer.vertex(x + cx3, y + cy3, 0f)
        renderer.color(colorFloatBits)
        renderer.vertex(x + cx2, y + cy2, 0f)
        renderer.color(colorFloatBits)
        renderer.vertex(x + cx4, y + cy4, 0f)
    }
}
