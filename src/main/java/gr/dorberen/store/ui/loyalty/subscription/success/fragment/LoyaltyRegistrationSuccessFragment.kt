/*
 * Shows a full-height bottom sheet that renders the registration success content inside the store
 * theme and closes itself when that content's proceed action fires; the content is set in
 * onViewCreated.
 */
package gr.dorberen.store.ui.loyalty.subscription.success.fragment

import android.os.Bundle
import android.view.View
import unnamed.ComposeBottomSheetFragment
import gr.dorberen.store.ui.loyalty.subscription.success.fragment.RegistrationSuccessContent
import unnamed.StoreTheme

class LoyaltyRegistrationSuccessFragment : ComposeBottomSheetFragment() {
    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio(): Float = 1.0f

    /**
     * Has no effect when composeView returns null.
     */
    private fun setupViews() = this.composeView()?.setContent {
        StoreTheme {
            RegistrationSuccessContent(onProceedCta = ::onDismissRequested)
        }
    }

    private fun onDismissRequested() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
