package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

/**
 * Adds [listener] to the pooling container listener holder of this view, creating the holder if
 * there is none yet.
 */
@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().addListener(listener)
}

/**
 * Releases the listener holder of this view and of every view in its subtree.
 */
fun View.releaseDescendants() {
    // A view with no holder yet gets an empty one created and attached, then released.
    descendants().forEach { child -> child.getOrCreateListenerHolder().release() }
}

/**
 * Releases the listener holders of the children of this group.
 */
fun ViewGroup.releaseChildren() {
    children().forEach { child -> child.getOrCreateListenerHolder().release() }
}

private fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    return getTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY).let { holder ->
        (holder as PoolingContainerListenerHolder?) ?: PoolingContainerListenerHolder().also {
            holderListener -> setTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY, holderListener)
        }
    }
}

/**
 * Whether this view is marked as a pooling container. Stored as a view tag; a view without the
 * tag is not a pooling container.
 */
var View.isPoolingContainer: Boolean
    get() = getTag(IS_POOLING_CONTAINER_TAG_KEY) as? Boolean ?: false
    set(value) {
        setTag(IS_POOLING_CONTAINER_TAG_KEY, value)
    }

/** Check whether any ancestor of the current view is a pooling container. */
val View.isWithinPoolingContainer: Boolean
    get() = parents().any { ancestor -> ancestor is View && ancestor.isPoolingContainer }

/**
 * Removes [listener] from the pooling container listener holder of this view.
 */
@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Even removing from a view with no holder creates and attaches an empty holder.
    getOrCreateListenerHolder().removeListener(listener)
}

/**
 * Both keys are resource ids, as View.setTag(int, Object) requires.
 */
private val POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY = R.id.pooling_container_listener_holder_tag
private val IS_POOLING_CONTAINER_TAG_KEY = R.id.is_pooling_container_tag_id
