/*
 * Extension helpers for keyboard focus navigation. They resolve a view's nextFocusForwardId
 * target, or the view whose forward target points back at it, by searching outward from a start
 * view. Each search checks the start view's subtree, then climbs parent by parent, searching each
 * ancestor's subtree while skipping the child already covered, and stops after the given root.
 * addFocusablesAll collects focusables using touch-mode rules when the view is in touch mode.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import java.util.ArrayList

fun View.addFocusablesAll(views: ArrayList<View>, direction: Int) {
    addFocusablesInTouchMode(this, views, direction)
}

fun View.findNextFocus(root: View, direction: Int): View? {
    return findNextFocusInDirection(root, this, direction)
}

fun View.findFocusById(start: View, id: Int): View? {
    return findViewWithId(this, start, id)
}

private fun addFocusablesInTouchMode(root: View, views: ArrayList<View>, direction: Int) {
    root.addFocusables(views, direction, if (root.isInTouchMode) View.FOCUSABLES_TOUCH_MODE else View.FOCUSABLES_ALL)
}

private fun findNextFocusInDirection(root: View, focused: View, direction: Int): View? {
    return when(direction) {
        View.FOCUS_FORWARD -> {
            val nextId = focused.nextFocusForwardId
            if (nextId == View.NO_ID) return null

            findViewWithId(root, focused, nextId)
        }
        View.FOCUS_BACKWARD -> {
            // Without an id the focused view cannot be named as any view's forward target, so the
            // backward search is skipped.
            if (focused.id == View.NO_ID) return null

            // The previous view is the one whose forward target is the focused view.
            findFocusInAncestors(root, focused) { view ->
                root.findFocusById(view, view.nextFocusForwardId) == focused
            }
        }
        else -> null
    }
}

private fun findFocusInAncestors(
    root: View,
    start: View,
    predicate: (View) -> Boolean
): View? {
    var currentView: View? = start
    var skipChild: View? = null

    while (currentView != null) {
        val match = findFocusInTree(currentView, predicate, skipChild)

        if (match != null) return match
        // Stopping here keeps the search within root. If root is not an ancestor of start, the
        // walk continues to the top of the hierarchy.
        if (currentView === root) break

        val parent = currentView.parent
        if (parent is View) {
            // The subtree just searched is passed as skipChild, so the parent's pass does not
            // search it again.
            skipChild = currentView
            currentView = parent
        } else {
            currentView = null
        }
    }

    return null
}

private fun findFocusInTree(
    view: View,
    predicate: (View) -> Boolean,
    childToSkip: View?
): View? {
    if (predicate(view)) return view

    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            if (child !== childToSkip) {
                val match = findFocusInTree(child, predicate, childToSkip)

                if (match != null) return match
            }
        }
    }

    return null
}

private fun findViewWithId(root: View, start: View, id: Int): View? {
    return findFocusInAncestors(root, start) { view ->
        view.id == id
    }
}
