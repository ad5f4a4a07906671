/*
 * Shows the walletInfo string resource as a lazy-list item through EmptyStateMessage.
 */
package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object WalletInfoTextItem {
    @Composable
    fun LazyItemScope.drawItem() {
        EmptyStateMessage(stringResource(ResourceIds.walletInfo))
    }
}
