/*
 * Draws a blank gap Dimensions.itemSpacing tall as a lazy-list item, the same height as the
 * header, footer and divider items.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object WalletSpacerItem {
    @Composable
    fun LazyItemScope.drawItem() {
        Spacer(
            Modifier.height(Dimensions.itemSpacing)
        )
    }
}
