/*
 * Holds the prize shown on the details sheet and the one-off events its fragment acts on: a URL to
 * open, a navigation target and a close request. Callers invoke openBrowser or requestClose, and
 * the fragment observes the matching read-only streams.
 */
package gr.dorberen.store.ui.loyalty.prizes.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import unnamed.BaseViewModel
import unnamed.SingleLiveEvent
class LoyaltyPrizeDetailsViewModel : BaseViewModel() {
    // ---- Loyalty Prizes data ----------------------------------------------------------------------------
    private val _prizeItem = MutableLiveData<LoyaltyPrizeUiItem>()
    val prizeItem: LiveData<LoyaltyPrizeUiItem> = _prizeItem

    // ---- Navigation -------------------------------------------------------------------------------------
    private val _navigationEvent = SingleLiveEvent<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = _navigationEvent

    private val _showBrowserCommand = SingleLiveEvent<String>()
    val browserUrl: LiveData<String> = _showBrowserCommand

    private val _closeEvent = SingleLiveEvent<Unit>()
    val closeEvent: LiveData<Unit> = _closeEvent

    fun openBrowser(url: String) {
        _showBrowserCommand.setValue(url)
    }

    /**
     * A null item is ignored, so any earlier prize stays, as a view model kept across
     * configuration changes still holds it.
     */
    fun setPrizeItem(loyaltyPrizesItem: LoyaltyPrizeUiItem?) {
        if (loyaltyPrizesItem != null) {
            // MutableLiveData.setValue must be called on the main thread.
            _prizeItem.setValue(loyaltyPrizesItem)
        }
    }

    fun requestClose() {
        _closeEvent.setValue(Unit)
    }
}
