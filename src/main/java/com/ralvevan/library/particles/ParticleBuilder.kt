package com.ralvevan.library.particles

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.utils.GdxRuntimeException
import com.google.gson.Gson
import com.ralvevan.library.game.AssetManager

/**
 * Builds emitters from .prt files: JSON with the AssetManager drawable id of the texture, the
 * emit area's width and height, and a list of ParticleSettings.
 */
object ParticleBuilder {

    private class ParticleFile {
        var texture = 0
        var width = 0f
        var height = 0f
        var particleSettings = ArrayList<ParticleSettings>()
    }

    @JvmStatic
    fun buildParticleEmitter(file: FileHandle): ParticleEmitter {
        val data = try {
            // An empty file parses to null.
            Gson().fromJson(file.readString(), ParticleFile::class.java) ?: throw GdxRuntimeException("empty")
        } catch (e: Exception) {
            throw GdxRuntimeException("Cannot read particle file ${file.path()}", e)
        }

        return ParticleEmitter().apply {
            particleSettingsArrayList = data.particleSettings
            particleTexture = AssetManager.instance.getDrawable(data.texture).textureRegion
            width = data.width
            height = data.height
        }
    }
}
