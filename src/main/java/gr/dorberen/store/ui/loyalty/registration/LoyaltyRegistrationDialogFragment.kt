/*
 * Shows the loyalty registration content in Compose and turns the view model's three event streams
 * into dismissing, navigating by id, or routing to the success screen. Observers are attached
 * before initLoyaltyRegistration is called.
 */
package gr.dorberen.store.ui.loyalty.registration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.HeaderDialogFragment
import unnamed.LoyaltyWelcomeDialog
import unnamed.AnniversaryDialog as LoyaltyWelcomeScreen
import unnamed.R
import unnamed.SharedState
import unnamed.checkParentalGraphsAndNavigate
import unnamed.navigateToId
import unnamed.observeAsState

class LoyaltyRegistrationDialogFragment :
    HeaderDialogFragment() {

    override val isCancelAllowed = false
    override val dimAmount: Float = 1.0f

    /**
     * viewModels() scopes the view model to this fragment instance.
     */
    private val viewModel: LoyaltyRegistrationViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEvents()
        viewModel.initLoyaltyRegistration()
    }

    private fun setupViews() {
        // If getContentView returns null, the safe call skips setContent and nothing is rendered.
        getContentView()?.setContent {
            // The flag is read as Compose state, so the screen recomposes when it changes and sees
            // false until a value arrives.
            LoyaltyWelcomeScreen(
                R.string.loyalty_registration_title,
                viewModel::triggerSuccess,
                SharedState.flag.observeAsState(false).value,
            ) {
                LoyaltyWelcomeDialog(viewModel)
            }
        }
    }

    private fun observeEvents() {
        // Tied to viewLifecycleOwner, so delivery stops once the view is destroyed.
        viewModel.successEvents.observe(viewLifecycleOwner, ::navigate)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::showDialog)
        viewModel.successNavigations.observe(viewLifecycleOwner, ::navigateToLoyaltyRegistrationSuccess)
    }

    private fun navigate(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        dismiss()
    }

    /**
     * first is the destination id and second the optional arguments.
     */
    private fun showDialog(dialog: Pair<Int, Bundle?>) {
        findNavController().navigateToId(dialog.first, dialog.second)
    }

    private fun navigateToLoyaltyRegistrationSuccess(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        checkParentalGraphsAndNavigate(R.id.loyalty_registration_success) {
            // The back stack is popped before navigating to the parental destination.
            popBackStack()
            navigateToId(R.id.parental_destination)
        }
        // Runs after checkParentalGraphsAndNavigate returns, whichever path it took.
        dismiss()
    }

}
