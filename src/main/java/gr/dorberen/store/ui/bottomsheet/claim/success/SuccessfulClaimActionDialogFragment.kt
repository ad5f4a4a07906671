/*
 * Non-draggable bottom sheet with a dim amount of 1f that shows a Compose success message after a
 * claim. In onViewCreated, the layout's ComposeView is filled with a themed content item whose
 * text is built from the claimed amount in the navigation arguments. The item's callback dismisses
 * the sheet, and no fragment result is posted.
 */
package gr.dorberen.store.ui.bottomsheet.claim.success

import android.os.Bundle
import android.view.View
import androidx.navigation.NavArgsLazy
import unnamed.ComposeBindingBottomSheetFragment
import unnamed.R
import unnamed.ResourceIds
import unnamed.StoreTheme
import unnamed.SuccessfulActionBinding
import unnamed.SuccessfulActionContentItem
import unnamed.SuccessfulClaimArgs

internal class SuccessfulClaimActionDialogFragment : ComposeBindingBottomSheetFragment<SuccessfulActionBinding>() {

    companion object

    private val args: SuccessfulClaimArgs by NavArgsLazy(SuccessfulClaimArgs::class, ClaimSuccessArgumentsProvider(this))

    override fun createBinding() = SuccessfulActionBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun getThemeRes() = R.style.bottom_sheet_theme

    override fun isDraggable() = false

    override fun getDimAmount() = 1f

    private fun setupViews() {
        getBinding().composeView.setContent {
            StoreTheme {
                // A null amount is passed to the format string as an empty string rather than
                // failing, and the trailing lambda dismisses the sheet.
                SuccessfulActionContentItem(
                    R.drawable.ic_claim_success,
                    getString(
                        ResourceIds.claim_success_message,
                        args.amount ?: ""
                    )
                ) { dismiss() }
            }
        }
    }
}
