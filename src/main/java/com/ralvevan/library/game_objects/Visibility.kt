package com.ralvevan.library.game_objects

/**
 * Only VISIBLE sprites and views are drawn or take touches. INVISIBLE and GONE are both hidden.
 */
enum class Visibility {
    VISIBLE, INVISIBLE, GONE
}
