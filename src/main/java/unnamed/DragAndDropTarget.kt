/*
 * Builds a drag-and-drop target node that only reacts to drags whose clip description carries one
 * of the hinted media types. createFilterNode gets a matcher backed by hasAcceptedMimeType and a
 * callback that forwards the started, entered, moved, exited and ended phases to the optional
 * handlers. On drop, beforeDrop runs first and then acceptDrop decides the result from the
 * converted clip data and clip description.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

public fun dragAndDropTarget(
    hintMediaTypes: () -> Set<MediaType>,
    acceptDrop: (ClipDataInfo, ClipDescriptionInfo) -> Boolean,
    beforeDrop: (DragEventWrapper) -> Unit,
    onStarted: ((DragEventWrapper) -> Unit)? = null,
    onEntered: ((DragEventWrapper) -> Unit)? = null,
    onMoved: ((Offset) -> Unit)? = null,
    onDragOver: ((DragEventWrapper) -> Unit)? = null,
    onExited: ((DragEventWrapper) -> Unit)? = null,
    onEnded: ((DragEventWrapper) -> Unit)? = null,
): DragAndDropTargetNode {
    return createFilterNode(
        matches = { am ->
            hasAcceptedMimeType(hintMediaTypes, am)
        },
        callback = object : DragAndDropCallback {
            override fun onStarted(event: DragEventWrapper) {
                onStarted?.invoke(event)
            }

            override fun onEntered(event: DragEventWrapper) {
                onEntered?.invoke(event)
            }

            override fun onExited(event: DragEventWrapper) {
                onExited?.invoke(event)
            }

            // beforeDrop runs on every drop, even when acceptDrop then returns false.
            override fun onDrop(event: DragEventWrapper): Boolean {
                beforeDrop(event)

                return acceptDrop(
                    event.event.clipData.toClipDataInfo(),
                    event.event.clipDescription.toClipDescriptionInfo(),
                )
            }

            override fun onEnded(event: DragEventWrapper) {
                onEnded?.invoke(event)
            }

            override fun onMoved(event: DragEventWrapper) {
                val dragEvent = event.event
                onMoved?.invoke(Offset(dragEvent.x, dragEvent.y))
            }
        },
    )
}

private fun hasAcceptedMimeType(hintMediaTypes: () -> Set<MediaType>, am: DragEventWrapper): Boolean {
    return am.event.clipDescription.let { clipDescription ->
        val mediaTypes = hintMediaTypes()
        mediaTypes.any { mediaType ->
            mediaType == MediaType.any || clipDescription.hasMimeType(mediaType.representation)
        }
    }
}
