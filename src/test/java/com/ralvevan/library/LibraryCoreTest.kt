package com.ralvevan.library

import com.badlogic.gdx.Application
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.*
import com.badlogic.gdx.graphics.g2d.*
import com.badlogic.gdx.utils.GdxNativesLoader
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.galvabex.spaceman.host.GpuStandIn
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.extensions.getFlipped
import com.ralvevan.library.game.*
import com.ralvevan.library.game_objects.*
import com.ralvevan.library.math.*
import org.junit.Assert.*
import org.junit.Test
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import com.badlogic.gdx.math.Rectangle as Rect
import com.ralvevan.library.extensions.Color as rgb

/** A 96x48 texture, made with the GL stand-in; Gdx.files.internal reads src/main/assets. */
val coreTex by lazy {
    GdxNativesLoader.load(); Gdx.gl = GpuStandIn.gl20(); Gdx.gl20 = Gdx.gl
    val plain = { m: Method, _: Array<Any?>? -> if (m.returnType == Int::class.java) 0 else false }
    Gdx.graphics = coreStandIn(Graphics::class.java, plain); Gdx.app = coreStandIn(Application::class.java, plain)
    Gdx.files = coreStandIn(Files::class.java) { m, a -> FileHandle(File((if (m.name == "internal") "src/main/assets/" else "") + a!![0])) }
    Texture(Pixmap(96, 48, Pixmap.Format.RGBA8888))
}

fun <T> coreStandIn(c: Class<T>, f: (Method, Array<Any?>?) -> Any?) = c.cast(Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a -> f(m, a) })

class LibraryCoreTest {
    private fun world() = World(ExtendViewport(1000f, 1500f), ExtendViewport(1000f, 1500f))

    // Speed and gravity move the object; the spin turns it and slows by the resistance, never past 0.
    @Test fun physics() {
        val o = GameObject(null, null).apply { speedX = 100f; speedY = 480f; gravityY = -900f; rotationSpeed = 1f; rotationResistance = 1f }
        o.update(0.25f)
        assertEquals(listOf(25f, 63.75f, 255f, 90f, 0.75f), listOf(o.x, o.y, o.speedY, o.rotation, o.rotationSpeed))
        o.rotationSpeed = -0.1f; o.update(0.5f)
        assertEquals(0f, o.rotationSpeed, 0f)
    }

    // Updates by z; needsRemoval drops the object; one added during update runs from the next frame.
    @Test fun worldUpdate() {
        val w = world(); val log = ArrayList<Int>()
        fun obj(z: Int, act: GameObject.() -> Unit = {}) = object : GameObject(null, null) {
            override fun update(delta: Float) { log += z; act() }
        }.also { it.z = z }
        w.addGameObject(obj(2))
        w.addGameObject(obj(0) { needsRemoval = true; w.addGameObject(obj(1)) })
        w.update(1f); w.update(1f)
        assertEquals(listOf(0, 2, 1, 2), log)
    }

    // Drawn by z, higher on top; GONE and INVISIBLE are not drawn.
    @Test fun drawOrder() {
        val w = world(); val drawn = ArrayList<Float>()
        val batch = coreStandIn(Batch::class.java) { m, a -> if (m.name == "draw") drawn += (a!![1] as FloatArray)[0]; null }
        for ((z, vis) in listOf(3 to Visibility.VISIBLE, 0 to Visibility.GONE, 1 to Visibility.VISIBLE, 2 to Visibility.INVISIBLE))
            w.addGameObject(GameObject(TextureRegion(coreTex), null).also { it.z = z; it.x = z.toFloat(); it.visibility = vis })
        w.draw(batch)
        assertEquals(listOf(1f, 3f), drawn)
    }

    // Textures by index in the order added; ids per kind; a missing id throws.
    @Test fun assets() {
        val a = AssetManager(); val d = Drawable(coreTex); val f = BitmapFont(Gdx.files.internal("fonts/font.fnt"))
        a.addTexture("big_picture_a_1.png"); a.addTexture("background.png")
        a.addDrawable(0, d); a.addFont(0, f)
        assertEquals(listOf(1024, 64), listOf(a.getTexture(0).width, a.getTexture(1).width))
        assertSame(d, a.getDrawable(0)); assertSame(f, a.getFont(0))
        assertThrows(NoSuchElementException::class.java) { a.getDrawable(1) }
    }

    // The flipped copy leaves its source as it was; Color(r, g, b) takes 0-255 channels, opaque.
    @Test fun extensions() {
        val r = TextureRegion(coreTex, 0, 0, 48, 48); val f = r.getFlipped()
        assertEquals(listOf(false, 0f, 0.5f), listOf(r.isFlipX, r.u, r.u2))
        assertEquals(listOf(true, 0.5f, 0f), listOf(f.isFlipX, f.u, f.u2))
        assertEquals(Color(1f, 0f, 0.2f, 1f), rgb(255, 0, 51))
    }

    // Segments run corner to corner; Triangle.setPosition moves its lowest corner and rect there.
    @Test fun shapes() {
        fun pts(s: Array<LinearSegment>) = s.flatMap { listOf(it.x1, it.y1, it.x2, it.y2) }
        assertEquals(listOf(1f, 2f, 4f, 2f, 4f, 2f, 4f, 6f, 4f, 6f, 1f, 6f, 1f, 6f, 1f, 2f), pts(Rect(1f, 2f, 3f, 4f).segments))
        val t = Triangle(2f, 3f, 6f, 3f, 4f, 7f); t.setPosition(5f, 5f)
        assertEquals(listOf(5f, 5f, 9f, 5f, 9f, 5f, 7f, 9f, 7f, 9f, 5f, 5f), pts(t.getSegments()))
        assertEquals(Rect(5f, 5f, 4f, 4f), t.rect)
    }

    // A nine patch has borders of a third of each side and keeps the texture's size; a tinted region leaves the batch's colour as it was.
    @Test fun drawable() {
        val n = Drawable.loadDrawable(coreTex, true); val p = n.ninePatch!!
        assertEquals(listOf(32f, 32f, 16f, 16f, 96f, 48f), listOf(p.leftWidth, p.rightWidth, p.topHeight, p.bottomHeight, n.getWidth(), n.getHeight()))
        assertEquals(96f, Drawable.loadDrawable(coreTex, false).getWidth(), 0f)
        val b = SpriteBatch().apply { begin() }
        Drawable(coreTex).apply { color = Color.RED }.draw(b, 0f, 0f, 1f, 1f)
        assertEquals(Color.WHITE, b.color)
    }
}
