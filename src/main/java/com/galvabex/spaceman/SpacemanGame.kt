/*
 * Entry point of the libGDX game. On create it registers every texture region, font and audio clip
 * in the shared AssetManager under integer ids from the companion object, then shows a
 * SpacemanGameScreen that holds the host GameInterface. On dispose the screen and then every
 * registered asset are released.
 */
package com.galvabex.spaceman

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.ralvevan.library.drawing.Drawable
import com.ralvevan.library.extensions.toRegion
import com.ralvevan.library.game.AssetManager

class SpacemanGame(private val gameInterface: GameInterface) : Game() {

    override fun create() {
        // Assets are registered before the screen is constructed, so every id below is available
        // from the screen's first use.
        loadAssets()
        setScreen(SpacemanGameScreen(gameInterface))
    }

    override fun dispose() {
        // Hides the screen, then releases it and every asset.
        super.dispose()
        // Game keeps its screen nullable, hence the safe call.
        screen?.dispose()
        AssetManager.instance.dispose()
    }

    private fun loadAssets() {
        AssetManager.instance.apply {
            // The regions below read texture index 0 right after this first addTexture call, and
            // the second sheet added further down is read as index 1, so the two calls must keep
            // this order.
            addTexture("big_picture_a_1.png")

            // Each region is x, y, width and height in pixels within the sheet, so a changed image
            // file needs matching coordinates here.
            addDrawable(ASTEROID_FLAME, Drawable(TextureRegion(getTexture(0), 2, 2, 657, 971)))
            addDrawable(SATELLITE, Drawable(TextureRegion(getTexture(0), 661, 2, 361, 131)))
            addDrawable(PLATFORM, Drawable(TextureRegion(getTexture(0), 661, 135, 350, 201)))
            addDrawable(GHOST, Drawable(TextureRegion(getTexture(0), 661, 338, 332, 324)))
            addDrawable(PROGRESS_CONTAINER, Drawable(TextureRegion(getTexture(0), 661, 664, 308, 49)))
            addDrawable(SHIP_PLATFORM, Drawable(TextureRegion(getTexture(0), 661, 715, 300, 100)))
            addDrawable(SPACESHIP_BOTTOM, Drawable(TextureRegion(getTexture(0), 661, 817, 258, 156)))
            addDrawable(VOLUME_ON, Drawable(TextureRegion(getTexture(0), 921, 817, 100, 92)))
            addDrawable(ASTEROID_PARTICLE, Drawable(TextureRegion(getTexture(0), 995, 338, 24, 23)))
            addDrawable(STAR, Drawable(TextureRegion(getTexture(0), 995, 363, 18, 17)))
            addDrawable(PROGRESS_BAR, Drawable(TextureRegion(getTexture(0), 995, 382, 12, 31)))
            addDrawable(LASER, Drawable(TextureRegion(getTexture(0), 1009, 382, 10, 41)))
            // The background comes from its own texture, used whole, so the Linear filter set
            // below on the two sheets does not reach it.
            addDrawable(BACKGROUND, Drawable(TextureRegion(Texture("background.png"))))

            addTexture("big_picture_a_2.png")
            addDrawable(LEADERBOARD, Drawable(TextureRegion(getTexture(1), 2, 2, 538, 100)))
            addDrawable(SHARE, Drawable(TextureRegion(getTexture(1), 2, 104, 538, 100)))
            addDrawable(PLAY, Drawable(TextureRegion(getTexture(1), 2, 206, 538, 100)))
            addDrawable(CIRCLE_BLACK, Drawable(TextureRegion(getTexture(1), 542, 2, 441, 441)))
            addDrawable(ASTEROID, Drawable(TextureRegion(getTexture(1), 2, 308, 365, 358)))
            addDrawable(SHOOTER, Drawable(TextureRegion(getTexture(1), 369, 445, 281, 245)))

            addDrawable(PIECE4, Drawable(TextureRegion(getTexture(1), 652, 445, 238, 223)))
            addDrawable(PIECE1, Drawable(TextureRegion(getTexture(1), 2, 668, 238, 223)))
            addDrawable(PIECE2, Drawable(TextureRegion(getTexture(1), 652, 670, 237, 223)))
            addDrawable(PIECE3, Drawable(TextureRegion(getTexture(1), 242, 692, 237, 223)))
            addDrawable(TAP_RIGHT, Drawable(TextureRegion(getTexture(1), 369, 308, 155, 54)))
            addDrawable(TAP_LEFT, Drawable(TextureRegion(getTexture(1), 369, 364, 155, 55)))
            addDrawable(VOLUME_OFF, Drawable(TextureRegion(getTexture(1), 892, 445, 100, 132)))

            // The filter belongs to the texture, so setting it once here applies to every region
            // already cut from that sheet.
            getTexture(0).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            getTexture(1).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)

            addFont(TECH_FONT, BitmapFont(Gdx.files.internal("fonts/font.fnt"), Texture("fonts/font.png").toRegion()))
            // The font draws from its own texture, which needs its own Linear filter call.
            getFont(TECH_FONT).region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)

            // GameScreenPresentation fetches this music id for looped playback, while the two
            // sounds play once per death and once per laser shot when the volume is on.
            addMusic(BACKGROUND_MUSIC, "sound/background.mp3")
            addSound(DEATH_SOUND, "sound/death.mp3")
            addSound(LASER_SOUND, "sound/laser.mp3")
        }
    }

    companion object {
        /**
         * Ids only mean something within one kind of asset: TECH_FONT and ASTEROID_FLAME are both
         * 0, one passed to addFont and the other to addDrawable. Drawable ids run from 0 to 25
         * with no repeats, and each one is registered once, so a new drawable needs an unused id.
         */
        const val TECH_FONT = 0
        const val ASTEROID_FLAME = 0
        const val SATELLITE = 1
        const val PLATFORM = 2
        const val PROGRESS_CONTAINER = 3
        const val SHIP_PLATFORM = 4
        const val SHOOTER = 5
        const val SPACESHIP_BOTTOM = 6
        const val TAP_RIGHT = 7
        const val TAP_LEFT = 8
        const val VOLUME_ON = 9
        const val ASTEROID_PARTICLE = 10
        const val STAR = 11
        const val PROGRESS_BAR = 12
        const val BACKGROUND = 13
        const val LASER = 14
        const val LEADERBOARD = 15
        const val SHARE = 16
        const val PLAY = 17
        const val CIRCLE_BLACK = 18
        const val ASTEROID = 19
        const val PIECE4 = 20
        const val PIECE1 = 21
        const val PIECE2 = 22
        const val PIECE3 = 23
        const val VOLUME_OFF = 24
        const val GHOST = 25
        const val BACKGROUND_MUSIC = 2
        const val DEATH_SOUND = 1
        const val LASER_SOUND = 0
    }
}
