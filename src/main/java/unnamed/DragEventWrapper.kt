/*
 * Holds an Android DragEvent as a single read-only property.
 */
package unnamed

import android.view.DragEvent

class DragEventWrapper(
    val event: DragEvent
)
