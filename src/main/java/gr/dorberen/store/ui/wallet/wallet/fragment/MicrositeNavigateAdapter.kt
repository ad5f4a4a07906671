/*
 * Function object that passes a URL to the fragment's microsite navigation.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

internal class MicrositeNavigateAdapter(
    private val fragment: WalletFragment,
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.navigateToMicrosite(url)
    }
}
