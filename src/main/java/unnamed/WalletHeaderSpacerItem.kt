/*
 * Draws a blank header gap, Dimensions.itemSpacing tall, as a lazy-list item; it is the same size
 * as the footer spacer.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object WalletHeaderSpacerItem {
    @Composable
    fun LazyItemScope.drawItem() {
        Spacer(Modifier.height(Dimensions.itemSpacing))
    }
}
