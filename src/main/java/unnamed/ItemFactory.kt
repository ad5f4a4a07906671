/*
 * Declares composable color providers; each method turns selection, header, dark-mode or
 * row-parity flags into an observable Color state for one kind of list item.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface ItemFactory {
    @Composable
    fun createContentItem(isSelected: Boolean): State<Color>

    @Composable
    fun createStickyHeaderItem(
        isDarkMode: Boolean,
        isHeader: Boolean,
    ): State<Color>

    @Composable
    fun createSelectableItem(
        isSelected: Boolean,
        isEven: Boolean,
    ): State<Color>
}
