package unnamed

import androidx.compose.runtime.Composable

data class TipsterSearchStoreUiItem(val id: String, val address: String) : TipsterSearchItem {
    /**
     * Draws a store row and passes the clicked id and selection flag through unchanged.
     */
    @Composable
    override fun DrawContent(onSearchResultClicked: (String, Boolean) -> Unit) {
        StoreItem(id, address, { id, isSelected -> onSearchResultClicked(id, isSelected) })
    }
}
