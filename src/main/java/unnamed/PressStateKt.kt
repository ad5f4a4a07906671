/*
 * Reports whether a node's view lies inside a container that delays child pressed states, and
 * reads the system tap timeout once.
 */
package unnamed

import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()

fun NodeProvider.isDelayingPressState(): Boolean {
    val view = getNodeView(this)
    return view.hasDelayingParent()
}

/**
 * Walks up the parents and returns true at the first ViewGroup that delays child presses.
 */
private fun View.hasDelayingParent(): Boolean {
    var parent = parent
    while (parent != null && parent is ViewGroup) {
        if (parent.shouldDelayChildPressedState()) {
            return true
        }
        parent = parent.parent
    }
    return false
}
