/*
 * Picks a random element of an ArrayList; an empty list throws.
 */
package com.galvabex.spaceman.extensions

import java.util.ArrayList
import java.util.Random

val <T> ArrayList<T>.random: T
    get() = get(Random().nextInt(size))
