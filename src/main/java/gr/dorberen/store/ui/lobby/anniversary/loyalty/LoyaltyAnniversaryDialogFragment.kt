package gr.dorberen.store.ui.lobby.anniversary.loyalty

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.AnniversaryDialog
import unnamed.BaseComposeDialogFragment
import unnamed.LoyaltyAnniversaryContent
import unnamed.LoyaltyAnniversaryDialogFragmentArgs
import unnamed.SharedState
import unnamed.Strings

internal class LoyaltyAnniversaryDialogFragment : BaseComposeDialogFragment() {

    companion object

    override val isDismissible: Boolean
        get() = false

    /**
     * Holds the navigation arguments, not a ViewModel; the image and text shown below come from
     * here.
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
        // If getComposeView() returns null, nothing is rendered.
        getComposeView()?.setContent {
            AnniversaryDialog(
                Strings.loyaltyAnniversaryTitle,
                { findNavController().popBackStack() },
                SharedState.loyaltyAnniversaryFlag.observeAsState(false).value
            ) {
                LoyaltyAnniversaryContent(viewModel.image, viewModel.text)
            }
        }
    }
}
