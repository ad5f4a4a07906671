/*
 * Draws a blank gap as a lazy-list item, Dimensions.itemSpacing tall; no visible divider line is
 * drawn.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object WalletDividerItem {
    @Composable
    fun LazyItemScope.drawItem() {
        Spacer(Modifier.height(Dimensions.itemSpacing))
    }
}
