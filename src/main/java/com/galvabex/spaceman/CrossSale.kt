/*
 * Mutable cross-sale record; empty defaults with @JvmOverloads allow no-argument construction.
 */
package com.galvabex.spaceman

class CrossSale @JvmOverloads constructor(
        var androidLink: String = "",
        var imageUrl: String = "",
        var layout: Int = 0,
        var name: String = ""
)
