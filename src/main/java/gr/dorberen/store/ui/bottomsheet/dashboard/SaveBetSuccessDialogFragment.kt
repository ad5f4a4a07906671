/*
 * Non-draggable bottom sheet with a dim amount of 1f that confirms a saved bet. It reads no
 * navigation arguments: onViewCreated fills the layout's ComposeView with a themed success item
 * showing a fixed icon and message.
 */
package gr.dorberen.store.ui.bottomsheet.dashboard

import android.os.Bundle
import android.view.View
import unnamed.ComposeBindingBottomSheetFragment
import unnamed.R
import unnamed.ResourceIds
import unnamed.StoreTheme
import unnamed.SuccessfulActionBinding
import unnamed.SuccessfulActionContentItem

internal class SaveBetSuccessDialogFragment : ComposeBindingBottomSheetFragment<SuccessfulActionBinding>() {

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
                // The trailing lambda only dismisses the sheet, and unlike the save prompt no
                // fragment result is posted.
                SuccessfulActionContentItem(
                    R.drawable.ic_save_bet_success,
                    getString(ResourceIds.save_bet_success_message)
                ) { dismiss() }
            }
        }
    }
}
