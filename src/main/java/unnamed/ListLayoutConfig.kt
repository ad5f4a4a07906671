/*
 * Describes a list's layout. Offset, spacing, padding, backgroundColor (an IntSize) and
 * orientation default to zero or vertical. Implementers must supply the items, the item count and
 * the start and end positions.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.IntSize

interface ListLayoutConfig {
    val offset: Int
        get() {
            return 0
        }
    val spacing: Int
        get() {
            return 0
        }
    val padding: Int
        get() {
            return 0
        }
    val backgroundColor: IntSize
        get() {
            return IntSize.Zero
        }
    val orientation: Orientation
        get() {
            return Orientation.Vertical
        }
    val items: List<ListItemModel>
    val itemCount: Int
    val startPosition: Int
    val endPosition: Int
}
