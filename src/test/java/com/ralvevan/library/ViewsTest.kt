/*
 * Checks the view layer through a World whose two viewports span 1000 by 1500. Views are laid out
 * from their constraints, moved by animators that world.update advances, clicked through
 * updateTouchInput, and inflated from JSON written to temporary files. Positions are compared with
 * a 1e-4 tolerance, and lc gives four different margins so each expected coordinate shows which
 * margin applied.
 */
package com.ralvevan.library

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.google.gson.JsonParseException
import com.ralvevan.library.animation.MovementAnimator
import com.ralvevan.library.animation.ViewGroupAnimator
import com.ralvevan.library.game.World
import com.ralvevan.library.game_objects.Visibility
import com.ralvevan.library.view.*
import org.junit.Assert.*
import org.junit.Test
import java.io.File

class ViewsTest {
    private val world = World(ExtendViewport(1000f, 1500f).apply { setWorldSize(1000f, 1500f) }, ExtendViewport(1000f, 1500f).apply { setWorldSize(1000f, 1500f) })
    private fun lc(x: Float = 0f, y: Float = 0f) = LayoutConstraints(x, y, 100f, 50f, marginStart = 10f, marginEnd = 20f, marginTop = 30f, marginBottom = 40f)
    private fun at(v: View, x: Float, y: Float) { assertEquals(x, v.x, 1e-4f); assertEquals(y, v.y, 1e-4f) }
    /**
     * Every touch sits at y = 120, inside the button's 100 to 150 band, so x alone decides a hit.
     */
    private fun touch(x: Float, down: Boolean) = world.updateTouchInput(Vector3(x, 120f, 0f), down)
    private fun inflate(json: String, root: ViewGroup) = LayoutInflater.inflate(FileHandle(File.createTempFile("view", ".json").apply { writeText(json); deleteOnExit() }), root)
    /**
     * Wraps a body in the CLASS and INSTANCE pair the inflater reads.
     */
    private fun view(c: String, body: String) = """{"CLASS":"com.ralvevan.library.view.$c","INSTANCE":{$body}}"""

    // Alignments and centring in the screen and in a group; children follow their group as it slides.
    @Test fun layoutRules() {
        fun add(l: LayoutConstraints) = View(world, l).also { world.addView(it) }
        at(add(lc().apply { alignParentStart = true; alignParentBottom = true }), 10f, 40f)
        // End and top subtract margin and size from the edge: 1000 - 20 - 100 = 880 and 1500 - 30
        // - 50 = 1420.
        at(add(lc().apply { alignParentEnd = true; alignParentTop = true }), 880f, 1420f)
        // Centring ignores the margins: (1000 - 100) / 2 = 450 and (1500 - 50) / 2 = 725.
        at(add(lc().apply { centerHorizontal = true; centerVertical = true }), 450f, 725f)
        at(add(lc().apply { alignCenterInParent = true }), 450f, 725f)
        at(add(lc(5f, 6f)), 5f, 6f)
        val group = ViewGroup(world, LayoutConstraints(100f, 200f, 400f, 300f)).also { world.addView(it) }
        val child = View(world, lc(7f, 8f)); val end = View(world, lc().apply { alignParentEnd = true; centerVertical = true })
        group.addView(child); group.addView(end)
        // Group children are offset by the group's origin, 100 + 7 = 107, and end alignment gives
        // 100 + 400 - 20 - 100 = 380.
        at(child, 107f, 208f); at(end, 380f, 325f)
        group.addAndStartAnimator(MovementAnimator(group, 1f, 0f, 100f, 300f, 200f, 200f, 2))
        world.update(1f)
        // Both children are expected 200 further right after one second, so they follow the group.
        at(child, 307f, 208f); at(end, 580f, 325f)
    }

    // A click is a touch going down and up on a VISIBLE button; not if it leaves, starts outside, or the button hides.
    @Test fun buttonClick() {
        var clicks = 0
        val b = Button(world, LayoutConstraints(100f, 100f, 200f, 50f)).apply { setOnClick { clicks++ } }
        world.addView(b)
        touch(150f, true); touch(150f, true); touch(150f, false); assertEquals(1, clicks)
        // A press that leaves before lifting, or one that starts outside and slides in, gives no
        // click.
        touch(150f, true); touch(50f, true); touch(50f, false); touch(50f, true); touch(150f, true); touch(150f, false)
        b.visibility = Visibility.GONE; touch(150f, true); touch(150f, false)
        b.visibility = Visibility.VISIBLE; touch(150f, true); b.visibility = Visibility.GONE
        // Hiding and reshowing the button between down and up also gives no click.
        b.visibility = Visibility.VISIBLE; touch(150f, false); assertEquals(1, clicks)
    }

    // A JSON group with a Button and a TextView lays out and clicks like code-built views; an unknown CLASS fails.
    @Test fun inflate() {
        val root = ViewGroup(world, LayoutConstraints(0f, 0f, 1000f, 1500f)).also { world.addView(it) }
        val v = inflate(view("ViewGroup", """"layoutConstraints":{"width":400,"height":200,"alignParentTop":true},"children":[${
            view("Button", """"id":2,"layoutConstraints":{"width":100,"height":50,"alignParentEnd":true}""")},${
            view("TextView", """"id":3,"text":"7","layoutConstraints":{"x":20,"y":30,"width":400,"height":50}""")}]"""), root)
        // Top alignment in the 1500-high root gives y = 1500 - 200 = 1300.
        assertSame(root, v.parent); at(v, 0f, 1300f)
        val b = root.findViewById(2) as Button; val t = root.findViewById(3) as TextView
        // The button ends at 0 + 400 - 100 = 300, and the TextView's own x and y are offset by the
        // group: 20 and 1300 + 30.
        at(b, 300f, 1300f); at(t, 20f, 1330f); assertEquals("7", t.text)
        var clicks = 0; b.setOnClick { clicks++ }
        world.updateTouchInput(Vector3(350f, 1320f, 0f), true); world.updateTouchInput(Vector3(350f, 1320f, 0f), false)
        assertEquals(1, clicks)
        // A CLASS naming no existing type makes inflation throw JsonParseException.
        assertThrows(JsonParseException::class.java) { inflate(view("Nothing", ""), root) }
    }

    // ViewGroupAnimator moves a child from the group's start to its end; the constraints' copies keep every field.
    @Test fun viewGroupAnimator() {
        val group = ViewGroup(world, LayoutConstraints(100f, 0f, 500f, 300f)).also { world.addView(it) }
        val child = View(world, lc().apply { alignParentStart = true }).also { it.id = 4; group.addView(it) }
        val centred = View(world, lc().apply { alignParentBottom = true; centerHorizontal = true }).also { it.id = 5; group.addView(it) }
        // Horizontal centring gives 100 + (500 - 100) / 2 = 300, and the bottom margin gives y =
        // 40.
        at(child, 110f, 0f); at(centred, 300f, 40f)
        lc().apply { layoutBelow = 3; layoutAlignEnd = 2 }.let { assertEquals(it, it.clone()) }
        ViewGroupAnimator(group).apply {
            animateView(4, lc().apply { alignParentEnd = true }, 1f, 2)
            animateView(5, lc().apply { alignParentBottom = true; centerHorizontal = true; marginBottom = 140f }, 1f, 2); start()
        }
        world.update(0.5f)
        // Halfway the child is at (110 + 480) / 2 = 295 and the bottom margin at (40 + 140) / 2 =
        // 90.
        at(child, 295f, 0f); at(centred, 300f, 90f)
        world.update(0.5f)
        // At the end the child holds the target constraints and its animator list is empty.
        at(child, 480f, 0f); at(centred, 300f, 140f); assertTrue(child.layoutConstraints.alignParentEnd && child.animators.isEmpty())
    }
}
