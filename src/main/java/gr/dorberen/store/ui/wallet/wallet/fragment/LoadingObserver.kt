/*
 * Forwards each observed loading flag to the given wallet view model's updateLoadingUI.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

import androidx.lifecycle.Observer
import gr.dorberen.store.ui.wallet.BaseWalletViewModel

internal class LoadingObserver(private val model: BaseWalletViewModel) : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        model.updateLoadingUI(isLoading)
    }
}
