package gr.dorberen.store.ui.wallet

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.TrackedLiveData

/**
 * Loading flag shown by the base wallet dialog in its loading overlay.
 */
class BaseWalletViewModel : BaseViewModel() {
    private val loadingState = TrackedLiveData<Boolean>()
    /**
     * Read-only outside; only updateLoadingUI changes the flag.
     */
    val loading: LiveData<Boolean> = loadingState

    fun updateLoadingUI(value: Boolean) {
        loadingState.value = value
    }
}
