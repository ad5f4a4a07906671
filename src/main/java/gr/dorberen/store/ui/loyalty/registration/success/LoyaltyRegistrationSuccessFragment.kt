/*
 * Shows a bottom sheet whose Compose content is a push permission view in the app theme.
 * Navigating home from that view dismisses the sheet.
 */
package gr.dorberen.store.ui.loyalty.registration.success

import android.os.Bundle
import android.view.View
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.PushPermissionView

internal class LoyaltyRegistrationSuccessFragment : ComposeBottomSheetFragment() {
    fun hasBottomBar(): Boolean = false

    fun getAlpha(): Float? = 1f

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Content is set only when a compose view exists, and otherwise the sheet stays empty.
        getComposeViewOrNull()?.apply {
            setContent {
                AppTheme {
                    PushPermissionView(onNavigateHome = { refresh() })
                }
            }
        }
    }

    private fun refresh() {
        dismissDialog()
    }
}
