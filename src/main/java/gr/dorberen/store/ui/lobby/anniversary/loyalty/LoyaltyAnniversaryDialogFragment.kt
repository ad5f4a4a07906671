/*
 * Shows a loyalty anniversary bottom sheet drawn in Compose, with its image and text taken from
 * navigation arguments. Closing the dialog pops the back stack. A shared LiveData flag is fed into
 * the dialog as Compose state.
 */
package gr.dorberen.store.ui.lobby.anniversary.loyalty

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.AnniversaryDialog
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltyAnniversaryContent
import unnamed.LoyaltyAnniversaryDialogFragmentArgs
import unnamed.R
import unnamed.SharedState

internal class LoyaltyAnniversaryDialogFragment : ComposeBottomSheetFragment() {

    companion object {}

    override fun isOutsideTouchEnabled(): Boolean = false

    /**
     * Despite its name, this holds the navigation arguments, not a view model; the content reads
     * image and text from it.
     */
    private val viewModel: LoyaltyAnniversaryDialogFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // If getComposeViewOrNull() returns null, nothing is rendered.
        getComposeViewOrNull()?.setContent {
            AnniversaryDialog(
                R.string.loyaltyAnniversaryTitle,
                { findNavController().popBackStack() },
                SharedState.loyaltyAnniversaryFlag.observeAsState(false).value
            ) {
                LoyaltyAnniversaryContent(viewModel.image, viewModel.text)
            }
        }
    }
}
