/*
 * Pairs an id with an address and draws them through TipsterSearchStoreItem, passing each click's
 * id and flag to the callback.
 */
package unnamed

import androidx.compose.runtime.Composable

data class TipsterSearchStoreUiItem(val id: String, val address: String) : TipsterStoreItem {
    @Composable
    override fun DrawContent(onSearchResultClicked: (String, Boolean) -> Unit) {
        TipsterSearchStoreItem(id, address, { id, isSelected -> onSearchResultClicked(id, isSelected) })
    }
}
