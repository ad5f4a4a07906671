/*
 * Immutable snapshot of a selection handle's position, anchor and visibility.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal data class SelectionHandleInfo(
    val handle: Handle,
    val position: Offset,
    val anchor: HandleAnchor,
    val visible: Boolean,
)
