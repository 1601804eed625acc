/*
 * Queues margin and size animations that move child views of a ViewGroup from their current layout
 * constraints to new ones, then starts them together. animateView finds a child by id and passes
 * it to animateTo. animateTo clones the child's constraints into a "from" set and a "to" set. The
 * four get* helpers write the changed alignment, margins, width and height into those sets, and
 * animateTo builds a MarginAnimator and a SizeAnimator from them. Each pair is attached to the
 * view and also recorded, so start launches every queued animation at once.
 */
package com.ralvevan.library.animation

import com.ralvevan.library.view.LayoutConstraints
import com.ralvevan.library.view.View
import com.ralvevan.library.view.ViewGroup

class ViewGroupAnimator(val viewGroup: ViewGroup) {
    /**
     * Holds every animator created by animateTo, in creation order; nothing removes entries, so a
     * later start call starts earlier animators again as well.
     */
    val animators = ArrayList<Animator>()

    @JvmOverloads
    private fun animateTo(myView: View, newLayout: LayoutConstraints,
                          duration: Float, interpolation: Int,
                          delayTime: Float = 0f) {
        // Both sets begin as clones of the current constraints, so any property the helpers leave
        // alone has the same start and end value.
        val fromLayoutConstraints = myView.layoutConstraints.clone()
        val layoutConstraints = myView.layoutConstraints.clone()
        // Each helper writes only its own fields (horizontal anchors and margins, vertical ones,
        // width, height), so the order of these four calls does not change the result.
        getHorizontalAlignment(myView, newLayout, fromLayoutConstraints, layoutConstraints)
        getVerticalAlignment(myView, newLayout, fromLayoutConstraints, layoutConstraints)
        getSizeX(myView,newLayout, fromLayoutConstraints, layoutConstraints)
        getSizeY(myView, newLayout, fromLayoutConstraints, layoutConstraints)
        val marginAnimator = MarginAnimator(myView, fromLayoutConstraints,
                layoutConstraints, duration, interpolation, delayTime)

        // If getSizeX or getSizeY found no change, the start and end values are equal here.
        val startX = fromLayoutConstraints.width
        val endX = layoutConstraints.width
        val startY = fromLayoutConstraints.height
        val endY = layoutConstraints.height

        val sizeAnimator = SizeAnimator(myView, duration,
                delayTime, startX, endX, startY, endY, interpolation)

        // Attaching alone does not run the animations; they wait for start.
        myView.addAnimation(marginAnimator)
        myView.addAnimation(sizeAnimator)

        animators.add(marginAnimator)
        animators.add(sizeAnimator)
    }

    @JvmOverloads
    fun animateView(id: Int, newLayout: LayoutConstraints, duration: Float, interpolation: Int, delay: Float = 0f) {
        // Throws a NullPointerException when no child has this id.
        val myView = viewGroup.findViewById(id)!!
        animateTo(myView, newLayout, duration, interpolation, delay)
    }

    @JvmOverloads
    fun addViewToAnimate(id: Int, view: View, newLayout: LayoutConstraints, duration: Float, interpolation: Int, delay: Float = 0f) {
        // Puts the given view's constraints onto the child with this id, so the animation starts
        // from that layout; if no child has the id, the assignment is skipped and animateView then
        // throws.
        viewGroup.findViewById(id)?.layoutConstraints = view.layoutConstraints
        animateView(id, newLayout, duration, interpolation, delay)
    }

    /**
     * When the start or end anchor changes, the margin on the new side has no old value, so its
     * start is derived from the parent. For example, with a parent 400 wide, an old marginEnd of
     * 20 and a view 100 wide, the from marginStart is 400 - 20 - 100 = 280, which is where the
     * view already sits. Without a parent it falls back to 0.
     */
    fun getHorizontalAlignment(view: View, newLayout: LayoutConstraints, fromLayoutConstraints: LayoutConstraints, layoutConstraints: LayoutConstraints): Array<LayoutConstraints> {
        //alignParentStart, alignParentEnd, layoutMarginStart, layoutMarginEnd
        if (newLayout.alignParentStart != view.layoutConstraints.alignParentStart ||
                newLayout.alignParentEnd != view.layoutConstraints.alignParentEnd) {
            // If there is a change in alignment
            layoutConstraints.alignParentStart = newLayout.alignParentStart
            layoutConstraints.alignParentEnd = newLayout.alignParentEnd

            if (newLayout.alignParentStart && view.layoutConstraints.alignParentEnd) { // new start, old end
                layoutConstraints.marginStart = newLayout.marginStart
                fromLayoutConstraints.marginStart = view.parent?.let { it.width - view.layoutConstraints.marginEnd - view.width } ?: 0f

            }
            if (newLayout.alignParentEnd && view.layoutConstraints.alignParentStart) { // new end, old start
                layoutConstraints.marginEnd = newLayout.marginEnd
                fromLayoutConstraints.marginEnd = view.parent?.let { it.width - view.layoutConstraints.marginStart - view.width } ?: 0f
            }
        } else {
            // same alignment
            if (newLayout.marginStart != view.layoutConstraints.marginStart) {
                // With the anchors unchanged, marginStart takes priority: when both margins
                // differ, only marginStart animates.
                layoutConstraints.marginStart = newLayout.marginStart
                fromLayoutConstraints.marginStart = view.layoutConstraints.marginStart
            } else if (newLayout.marginEnd != view.layoutConstraints.marginEnd) {
                layoutConstraints.marginEnd = newLayout.marginEnd
                fromLayoutConstraints.marginEnd = view.layoutConstraints.marginEnd
            }
        }
        return arrayOf(fromLayoutConstraints, layoutConstraints)
    }

    /**
     * Mirrors getHorizontalAlignment using the parent height. For example, a parent 600 high, an
     * old marginTop of 50 and a view 80 high give a from marginBottom of 470. When the anchors are
     * unchanged, marginBottom is checked before marginTop.
     */
    fun getVerticalAlignment(view: View,
                             newLayout: LayoutConstraints,
                             fromLayoutConstraints: LayoutConstraints,
                             layoutConstraints: LayoutConstraints): Array<LayoutConstraints> {
        //alignParentTop, alignParentBottom, layoutMarginTop, layoutMarginBottom
        if (newLayout.alignParentBottom != view.layoutConstraints.alignParentBottom ||
                newLayout.alignParentTop != view.layoutConstraints.alignParentTop) {

            layoutConstraints.alignParentBottom = newLayout.alignParentBottom
            layoutConstraints.alignParentTop = newLayout.alignParentTop

            if (newLayout.alignParentBottom && view.layoutConstraints.alignParentTop) { // new bottom, old top
                layoutConstraints.marginBottom = newLayout.marginBottom
                fromLayoutConstraints.marginBottom = view.parent?.let { it.height - view.layoutConstraints.marginTop - view.height } ?: 0f
            }
            if (newLayout.alignParentTop && view.layoutConstraints.alignParentBottom) { // new top, old bottom
                layoutConstraints.marginTop = newLayout.marginTop
                fromLayoutConstraints.marginTop = view.parent?.let { it.height - view.layoutConstraints.marginBottom - view.height } ?: 0f

            }
        } else {
            // same alignment
            if (newLayout.marginBottom != view.layoutConstraints.marginBottom) {
                layoutConstraints.marginBottom = newLayout.marginBottom
                fromLayoutConstraints.marginBottom = view.layoutConstraints.marginBottom
            } else if (newLayout.marginTop != view.layoutConstraints.marginTop) {
                layoutConstraints.marginTop = newLayout.marginTop
                fromLayoutConstraints.marginTop = view.layoutConstraints.marginTop
            }
        }
        return arrayOf(fromLayoutConstraints, layoutConstraints)
    }

    //layoutWidth, layoutHeight
    fun getSizeX(view: View, newLayout: LayoutConstraints,
                 fromLayoutConstraints: LayoutConstraints, layoutConstraints: LayoutConstraints): Float {
        // On a change, stores the old and new widths in the two sets and returns new/old, so 200
        // to 300 returns 1.5. Float division by an old width of 0 yields infinity or NaN. With no
        // change, it returns the current width itself.
        if (newLayout.width != view.layoutConstraints.width) {
            fromLayoutConstraints.width = view.layoutConstraints.width
            layoutConstraints.width = newLayout.width
            return newLayout.width / view.layoutConstraints.width
        } else {
            return view.layoutConstraints.width
        }
    }

    fun getSizeY(view: View, newLayout: LayoutConstraints,
                 fromLayoutConstraints: LayoutConstraints, layoutConstraints: LayoutConstraints): Float {
        // Same as getSizeX for height: it returns the new/old ratio on a change and the current
        // height otherwise.
        if (newLayout.height != view.layoutConstraints.height) {
            fromLayoutConstraints.height = view.layoutConstraints.height
            layoutConstraints.height = newLayout.height

            return newLayout.height / view.layoutConstraints.height
        } else {
            return view.layoutConstraints.height
        }

    }

    fun start(){
        // Starts each recorded animator in list order; the list is not cleared afterward.
        for (a in animators){
            a.start()
        }
    }

}
