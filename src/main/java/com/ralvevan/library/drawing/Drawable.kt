/*
 * Wraps either a texture region or a nine-patch with a tint color and draws it onto a libGDX
 * Batch. Each constructor sets one source, and the copy constructor takes the other drawable's
 * references. getWidth, getHeight and draw use whichever source is set, checking the region first.
 * A color assignment rebuilds the nine-patch with that color, while regions are tinted by swapping
 * the batch color during draw. loadDrawable creates drawables from textures or file paths,
 * splitting nine-patch textures into thirds.
 */
package com.ralvevan.library.drawing

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureRegion

class Drawable {
    var textureRegion: TextureRegion? = null
        private set
    var ninePatch: NinePatch? = null
        private set
    var rotation = 0f

    /**
     * Sets the color of the drawable
     * @see Color
     */
    var color: Color = Color.WHITE
        set(value) {
            // A nine-patch takes its tint from a new NinePatch built from the old one with the
            // given color, not from the batch color.
            ninePatch?.let {
                ninePatch = NinePatch(it, value)
            }
            field = value
        }

    constructor(texture: Texture) {
        textureRegion = TextureRegion(texture)
    }

    constructor(ninePatch: NinePatch) {
        this.ninePatch = ninePatch
    }

    constructor(textureRegion: TextureRegion) {
        this.textureRegion = textureRegion
    }

    // copy constructor
    constructor(drawable: Drawable) {
        this.textureRegion = drawable.textureRegion
        this.ninePatch = drawable.ninePatch
        // This goes through the color setter, so a copied nine-patch is replaced by a new one
        // built with the source's color.
        this.color = drawable.color
    }

    /**
     * @return the width of the drawable
     */
    fun getWidth(): Float {
        // When both sources are set, the region's size is used.
        textureRegion?.let {
            return it.regionWidth.toFloat()
        }
        return ninePatch!!.totalWidth
    }

    /**
     * @return the height of the drawable
     */
    fun getHeight(): Float {
        textureRegion?.let {
            return it.regionHeight.toFloat()
        }
        return ninePatch!!.totalHeight
    }

    @JvmOverloads
    fun draw(batch: Batch, x: Float, y: Float, width: Float, height: Float,
             originX: Float = width/2, originY: Float = height/2,
             scaleX: Float = 1f, scaleY: Float = 1f, rotation: Float = 0f) {
        ninePatch?.let {
            // The nine-patch is drawn at least at its total size; a requested width of 10 with
            // totalWidth 24 draws 24 wide. Origin, scale and rotation do not apply to it.
            it.draw(batch, x, y, Math.max(width, it.totalWidth), Math.max(height, it.totalHeight))
        }
        // The batch color is restored afterwards so later draws are not tinted. The batch returns
        // its own live Color, so a copy is kept.
        val prevColor = batch.color.cpy()
        batch.color = color
        textureRegion?.let {
            batch.draw(it, x, y, originX, originY, width, height, scaleX, scaleY, rotation)
        }
        batch.color = prevColor
    }

    fun clone() = Drawable(this)

    companion object {

        @JvmStatic
        fun loadDrawable(texture: Texture, isNinePatch: Boolean): Drawable {
            return if (isNinePatch) {
                // Each border is the integer third of the texture size; a texture 100 wide gets
                // left and right borders of 33, leaving a middle of 34.
                Drawable(NinePatch(texture, texture.width / 3, texture.width / 3, texture.height / 3, texture.height / 3))
            } else {
                Drawable(texture)
            }
        }

        @JvmStatic
        fun loadDrawable(filePath: String): Drawable {
            // Loads the texture from the path and wraps it as a plain region.
            return loadDrawable(Texture(filePath), false)
        }

        @JvmStatic
        fun loadDrawable(filePath: String, isNinePatch: Boolean): Drawable {
            return loadDrawable(Texture(filePath), isNinePatch)
        }
    }
}
