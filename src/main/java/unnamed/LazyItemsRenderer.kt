/*
 * Renders the store event at an index of a lazy list, padded like the slip cards.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LazyItemsRenderer(
    private val items: List<TipsterProfileStoreEventUiItem>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // An out-of-range index throws.
        val item = items[index]
        TipsterProfileStoreEvent(
            modifier = Modifier
                .padding(vertical = Dimensions.size2, horizontal = Dimensions.size6),
            storeEvent = item
        )
    }
}
