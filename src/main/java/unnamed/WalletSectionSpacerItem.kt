/*
 * Draws a blank lazy-list gap Dimensions.sectionSpacing tall, unlike the other spacer items, which
 * use itemSpacing.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object WalletSectionSpacerItem {
    @Composable
    fun LazyItemScope.drawItem() {
        Spacer(Modifier.height(Dimensions.sectionSpacing))
    }
}
