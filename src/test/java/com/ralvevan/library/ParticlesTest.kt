package com.ralvevan.library

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.GdxRuntimeException
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.game.AssetManager
import com.ralvevan.library.particles.*
import org.junit.Assert.*
import org.junit.Test
import java.io.File

class ParticlesTest {
    private fun prt(text: String) = File.createTempFile("prt", ".prt").apply { deleteOnExit(); writeText(text) }

    // An emitter from a .prt puts new particles in its area; they are gone after their lifespan.
    @Test fun emitter() {
        AssetManager.instance.addDrawable(10, Drawable(coreTex))
        val e = ParticleBuilder.buildParticleEmitter(FileHandle(prt("""{"texture":10,"width":100,"height":10,
            "particleSettings":[{"width":4,"height":2,"lifespan":{"min":0.5,"max":0.5},"velocityX":{"min":1,"max":2}}]}""")))
        e.x = 50f; e.y = 50f
        repeat(20) {
            val p = e.createNewParticle()
            assertTrue(p.x + 2 in 50f..150f && p.y + 1 in 50f..60f)
            e.addParticle(p)
        }
        e.update(0.3f); assertEquals(20, e.particles.size)
        e.update(0.3f); assertTrue(e.particles.isEmpty())
    }

    // A missing or empty file fails naming it.
    @Test fun unreadable() {
        for (f in listOf(File("/no/such.prt"), prt(""))) {
            val x = assertThrows(GdxRuntimeException::class.java) { ParticleBuilder.buildParticleEmitter(FileHandle(f)) }
            assertTrue(x.message!!.contains(f.path))
        }
    }

    // Velocity before position; fading reaches alpha 0 at the end; the last frame clamps the life; set up again without fading, it keeps its alpha.
    @Test fun particle() {
        val p = ParticleV2(TextureRegion(coreTex), 2f, 2f, 0f, 0f)
        p.setup(1f, 0f, 10f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, true, Color.WHITE, 0f, 0f, -0.5f)
        p.update(0.5f)
        assertEquals(listOf(2.5f, false), listOf(p.y, p.needToRemove())); assertEquals(0.5f, p.color.a, 0.01f)
        p.update(0.7f)
        assertEquals(listOf(1f, 0f, true), listOf(p.currentLife, p.color.a, p.needToRemove())); assertEquals(0.5f, p.color.r, 0.01f)
        p.setup(1f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, false, Color.WHITE, 0f, 0f, 0f)
        p.update(0.5f); assertEquals(1f, p.color.a, 0.01f)
    }
}
