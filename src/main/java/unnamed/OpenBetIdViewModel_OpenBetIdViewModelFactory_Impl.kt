package unnamed

import android.content.Context
import gr.dorberen.login.presentation.WalletLoginViewModel
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent

/**
 * Hilt's generated assisted factory of OpenBetIdViewModel, written by hand: the view model built by
 * the app's graph, with the wallet login's view model it is given.
 */
class OpenBetIdViewModel_OpenBetIdViewModelFactory_Impl(private val context: Context) : OpenBetIdViewModel.OpenBetIdViewModelFactory {
    override fun create(walletLoginViewModel: WalletLoginViewModel): OpenBetIdViewModel =
        ((context.applicationContext as StoreApplication).generatedComponent() as StoreComponent)
            .get(OpenBetIdViewModel::class.java, listOf(walletLoginViewModel))
}
