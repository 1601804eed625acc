package com.ralvevan.library.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.ralvevan.library.drawing.Drawable

/**
 * The game's assets. Textures are numbered in the order they are added; every other kind is kept
 * under ids of its own (font 0 and drawable 0 are different assets). Getting a missing id throws.
 */
class AssetManager {
    private val textures = ArrayList<Texture>()
    private val drawables = HashMap<Int, Drawable>()
    private val fonts = HashMap<Int, BitmapFont>()
    private val music = HashMap<Int, Music>()
    private val sounds = HashMap<Int, Sound>()

    fun addTexture(path: String) {
        textures.add(Texture(path))
    }

    fun getTexture(index: Int): Texture = textures[index]

    fun addDrawable(id: Int, drawable: Drawable) {
        drawables[id] = drawable
    }

    fun getDrawable(id: Int): Drawable = drawables.getValue(id)

    fun addFont(id: Int, font: BitmapFont) {
        fonts[id] = font
    }

    fun getFont(id: Int): BitmapFont = fonts.getValue(id)

    fun addMusic(id: Int, path: String) {
        music[id] = Gdx.audio.newMusic(Gdx.files.internal(path))
    }

    fun getMusic(id: Int): Music = music.getValue(id)

    fun addSound(id: Int, path: String) {
        sounds[id] = Gdx.audio.newSound(Gdx.files.internal(path))
    }

    fun getSound(id: Int): Sound = sounds.getValue(id)

    /** Releases every asset, textures held only by a drawable or a font included, and forgets them. */
    fun dispose() {
        (textures + drawables.values.mapNotNull { it.textureRegion?.texture ?: it.ninePatch?.texture } +
                fonts.values.flatMap { font -> font.regions.map { it.texture } }).toSet().forEach { it.dispose() }
        fonts.values.forEach { it.dispose() }
        music.values.forEach { it.dispose() }
        sounds.values.forEach { it.dispose() }
        textures.clear(); drawables.clear(); fonts.clear(); music.clear(); sounds.clear()
    }

    companion object {
        @JvmField
        val instance = AssetManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
