/*
 * Describes where a view sits: explicit position and size, per-side margins, flags for aligning or
 * centering in the parent, and nullable integer references for placing it relative to siblings.
 * The constructor's single margin argument is not stored; init spreads it over the four sides.
 * equals compares every stored property, and clone rebuilds an instance from them with a zero
 * shorthand margin, so the copied sides stay unchanged.
 */
package com.ralvevan.library.view

open class LayoutConstraints
(
    var x: Float,

    var y: Float,

    var width: Float,

    var height: Float,

    margin: Float = 0f,

    var marginStart: Float = 0f,

    var marginEnd: Float = 0f,

    var marginTop: Float = 0f,

    var marginBottom: Float = 0f,

    var alignParentStart: Boolean = false,

    var alignParentEnd: Boolean = false,

    var alignParentTop: Boolean = false,

    var alignParentBottom: Boolean = false,

    var centerVertical: Boolean = false,

    var centerHorizontal: Boolean = false,

    var alignCenterInParent: Boolean = false,

    var layoutAbove: Int? = null,

    var layoutBelow: Int? = null,

    var layoutToEndOf: Int? = null,

    var layoutToStartOf: Int? = null,

    var layoutAlignTop: Int? = null,

    var layoutAlignBottom: Int? = null,

    var layoutAlignStart: Int? = null,

    var layoutAlignEnd: Int? = null
)
{
    companion object
    {
        // These are negative sentinels. MATCH_PARENT and CENTER_VERTICAL share -2f, and
        // WRAP_CONTENT and CENTER_HORIZONTAL share -1f, so what such a value means depends on
        // which property holds it.
        val MATCH_PARENT = -2f
        val WRAP_CONTENT = -1f

        val CENTER_HORIZONTAL = -1f
        val CENTER_VERTICAL = -2f
    }

    init
    {
        // A non-zero margin overrides all four individual margins
        if (margin != 0f)
        {
            // For example, margin = 8f with marginStart = 2f ends with marginStart = 8f. A margin
            // of 0f leaves the per-side values as passed.
            marginStart = margin
            marginEnd = margin
            marginTop = margin
            marginBottom = margin
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (other is LayoutConstraints)
        {
            // Float properties compare by IEEE value, so NaN never equals itself and -0f equals
            // 0f. The nullable references match when both are null or both hold the same number.
            if (other.marginStart == marginStart &&
                other.marginEnd == marginEnd &&
                other.marginTop == marginTop &&
                other.marginBottom == marginBottom &&
                other.alignParentStart == alignParentStart &&
                other.alignParentEnd == alignParentEnd &&
                other.alignParentTop == alignParentTop &&
                other.alignParentBottom == alignParentBottom &&
                other.centerVertical == centerVertical &&
                other.centerHorizontal == centerHorizontal &&
                other.alignCenterInParent == alignCenterInParent &&
                other.x == x &&
                other.y == y &&
                other.width == width &&
                other.height == height &&
                other.layoutAbove == layoutAbove &&
                other.layoutBelow == layoutBelow &&
                other.layoutToEndOf == layoutToEndOf &&
                other.layoutToStartOf == layoutToStartOf &&
                other.layoutAlignTop == layoutAlignTop &&
                other.layoutAlignBottom == layoutAlignBottom &&
                other.layoutAlignStart == layoutAlignStart &&
                other.layoutAlignEnd == layoutAlignEnd)
            {
                return true
            }
        }

        return false
    }

    open fun clone(): LayoutConstraints
    {
        // Passing 0f as the shorthand margin keeps init from overwriting the copied per-side
        // margins. The result is a plain LayoutConstraints, so a subclass's extra state is lost
        // unless it overrides this.
        return LayoutConstraints(x, y, width, height, 0f, marginStart = marginStart, marginEnd = marginEnd,
                marginTop = marginTop, marginBottom = marginBottom, alignParentStart = alignParentStart,
                alignParentEnd = alignParentEnd, alignParentTop = alignParentTop,
                alignParentBottom = alignParentBottom, centerVertical = centerVertical,
                centerHorizontal = centerHorizontal, alignCenterInParent = alignCenterInParent,
                layoutAbove = layoutAbove, layoutBelow = layoutBelow, layoutToEndOf = layoutToEndOf,
                layoutToStartOf = layoutToStartOf, layoutAlignTop = layoutAlignTop,
                layoutAlignBottom = layoutAlignBottom, layoutAlignStart = layoutAlignStart,
                layoutAlignEnd = layoutAlignEnd)
    }
}
