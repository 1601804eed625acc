package com.ralvevan.library.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.Viewport

/**
 * A screen with one [World]. Both viewports share one camera. With [ASPECT_FILL] they are
 * ExtendViewports (the world grows to the screen's aspect), otherwise FitViewports.
 */
open class GameScreen(viewportWidth: Float, viewportHeight: Float, foregroundWidth: Float, foregroundHeight: Float,
                      aspect: Int) : Screen {
    private val camera = OrthographicCamera()
    private val viewport: Viewport = createViewport(viewportWidth, viewportHeight, aspect)
    private val foregroundViewport: Viewport = createViewport(foregroundWidth, foregroundHeight, aspect)
    val world = World(viewport, foregroundViewport)
    var clearColor: Color = Color(Color.BLACK)

    // Made on the first render, so that building a screen needs no GL.
    private var batch: SpriteBatch? = null
    private val touchPos = Vector3()

    private fun createViewport(width: Float, height: Float, aspect: Int): Viewport =
        if (aspect == ASPECT_FILL) {
            // An ExtendViewport has no world size before its first update; start at the minimum.
            ExtendViewport(width, height, camera).apply { setWorldSize(width, height) }
        } else {
            FitViewport(width, height, camera)
        }

    open fun update(delta: Float) {
        world.update(delta)
    }

    open fun updateTouchInput(touchPos: Vector3, touchDown: Boolean) {
        world.updateTouchInput(touchPos, touchDown)
    }

    override fun render(delta: Float) {
        update(delta)

        touchPos.set(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
        viewport.unproject(touchPos)
        updateTouchInput(touchPos, Gdx.input.isTouched)

        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        world.draw(batch ?: SpriteBatch().also { batch = it })
    }

    override fun resize(width: Int, height: Int) {
        viewport.update(width, height, true)
        foregroundViewport.update(width, height, true)
    }

    override fun show() {}

    override fun pause() {}

    override fun resume() {}

    override fun hide() {}

    override fun dispose() {
        batch?.dispose()
    }

    companion object {
        const val ASPECT_FILL = 0
    }
}
