package com.ralvevan.library.view

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.Viewport
import com.ralvevan.library.game.World

/**
 * A view that draws one text centred in its bounds. Without a font (inflated by Gson) it takes
 * libGDX's default BitmapFont when first needed.
 */
open class TextView(world: World?, layoutConstraints: LayoutConstraints, font: BitmapFont?) : View(world, layoutConstraints) {
    constructor() : this(null, LayoutConstraints(0f, 0f, 0f, 0f), null)

    var text: String = ""

    private var textColor: Color = Color(Color.WHITE)

    @Transient
    private var font: BitmapFont? = font

    @Transient
    private val glyphLayout = GlyphLayout()

    private fun currentFont(): BitmapFont = font ?: BitmapFont().also { font = it }

    fun setTextColor(color: Color) {
        textColor = Color(color)
    }

    /** Scales the font so that one line is as high as the view. */
    fun setupFontSize() {
        val font = currentFont()
        val lineHeightAtScale1 = font.lineHeight / font.data.scaleY
        font.data.setScale(height / lineHeightAtScale1)
    }

    override fun onDraw(batch: Batch, viewport: Viewport) {
        super.onDraw(batch, viewport)
        val font = currentFont()
        glyphLayout.setText(font, text, textColor, width, Align.center, false)
        font.draw(batch, glyphLayout, x, y + (height + glyphLayout.height) / 2)
    }
}
