/*
 * Reads and writes a GameObject's position by its center, offsetting x or y by half the size.
 */
package com.galvabex.spaceman.extensions

import com.ralvevan.library.game_objects.GameObject

var GameObject.centerX: Float
    get() = x + width/2
    set(value) {
        x = value - width/2
    }

var GameObject.centerY: Float
    get() = y + height/2
    set(value) {
        y = value - height/2
    }
