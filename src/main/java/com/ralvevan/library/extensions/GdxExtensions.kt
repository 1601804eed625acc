package com.ralvevan.library.extensions

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion

/**
 * An opaque color from 0-255 channels, e.g. Color(255, 0, 0) is red.
 */
fun Color(r: Int, g: Int, b: Int): Color = Color(r / 255f, g / 255f, b / 255f, 1f)

/**
 * A horizontally flipped copy of this region; this region is left as it is.
 */
fun TextureRegion.getFlipped(): TextureRegion = TextureRegion(this).apply { flip(true, false) }

fun Texture.toRegion(): TextureRegion = TextureRegion(this)
