/*
 * Renders one item from a lazy layout provider inside a SaveableStateProvider keyed by the item's
 * key, so saved state is stored per key rather than per index.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder

object LazyLayoutSkippableItems {
    @Composable
    fun SkippableItem(provider: LazyLayoutItemProvider, itemContentFactory: SaveableStateHolder, index: Int, key: Any) {
        val renderItem: @Composable () -> Unit = { provider.Item(index, key) }
        itemContentFactory.SaveableStateProvider(key, renderItem)
    }
}
