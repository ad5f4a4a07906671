/*
 * Function object that forwards an action id and optional arguments to the fragment's parent-level
 * navigation.
 */
package gr.dorberen.store.ui.wallet.wallet.fragment

import android.os.Bundle

internal class SingleNavigateAdapter(
    private val fragment: WalletFragment,
) : (Int, Bundle?) -> Unit {
    override fun invoke(actionId: Int, bundle: Bundle?) {
        fragment.singleNavigate(actionId, bundle)
    }
}
