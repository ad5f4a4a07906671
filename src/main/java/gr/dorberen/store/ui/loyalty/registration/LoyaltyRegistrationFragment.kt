/*
 * Hosts the loyalty registration Compose screen inside a view-binding layout with its own toolbar,
 * and turns view-model events into navigation. onViewCreated sets up the views, subscribes to the
 * close, dialog and success events, and calls start only after those observers are in place. Close
 * events and the toolbar close button pop the back stack. Dialog events navigate to a destination
 * ID with arguments. A success event unwinds the registration screens and opens the success
 * screen.
 */
package gr.dorberen.store.ui.loyalty.registration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.loyalty.registration.model.LoyaltyRegistrationCloseType
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentLoyaltyRegistrationBinding
import unnamed.LoyaltyRegistrationScreen
import unnamed.R
import unnamed.ThemeMode
import unnamed.checkParentalGraphsAndNavigate
import unnamed.getStatusBarHeight
import unnamed.navigateToId

internal class LoyaltyRegistrationFragment : BaseBindingFragment<FragmentLoyaltyRegistrationBinding>() {

    private val viewModel: LoyaltyRegistrationViewModel by viewModels()

    override fun createBinding(): FragmentLoyaltyRegistrationBinding =
        FragmentLoyaltyRegistrationBinding.inflate(layoutInflater)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViewModelEvents()
        viewModel.start()
    }

    /**
     * The close type is ignored, so every close event pops the back stack in the same way.
     */
    private fun navigate(
        @Suppress("unused")
        type: LoyaltyRegistrationCloseType
    ) {
        findNavController().popBackStack()
    }

    private fun navigateToLoyaltyRegistrationSuccess(
        @Suppress("unused")
        unit: Unit
    ) {
        // The block is passed to checkParentalGraphsAndNavigate with the registration graph ID.
        // Inside it, the back stack is popped to loyaltyRegistrationPopUpTo, keeping that entry
        // because inclusive is false, and then the success fragment is opened. Back from success
        // therefore returns to that entry rather than to the form.
        checkParentalGraphsAndNavigate(R.id.loyaltyRegistrationGraph) {
            popBackStack(
                R.id.loyaltyRegistrationPopUpTo,
                false
            )
            navigateToId(R.id.loyaltyRegistrationSuccessFragment)
        }
    }

    private fun bindViewModelEvents() {
        viewModel.apply {
            // Binding to viewLifecycleOwner ties each subscription to the view, so it ends when
            // the view is destroyed and is set up again when the view is recreated.
            closeEvent().observe(viewLifecycleOwner, ::navigate)
            showDialogEvent().observe(
                viewLifecycleOwner,
                ::showDialog
            )

            registrationSuccessEvent().observe(viewLifecycleOwner, ::navigateToLoyaltyRegistrationSuccess)
        }
    }

    private fun setupViews() {
        setupToolbar()

        getBinding().composeView.setContent {
            AppTheme {
                LoyaltyRegistrationScreen(viewModel)
            }
        }
    }

    private fun showDialog(
        destination: Pair<Int, Bundle>
    ) {
        // destination.first is the destination ID and destination.second is the Bundle of
        // arguments handed to it.
        findNavController()?.navigateToId(
            destination.first,
            destination.second
        )
    }

    /**
     * Only the top padding changes; left, right and bottom padding keep their current values.
     */
    private fun setupToolbar() = getBinding().run {
        // Push the toolbar below the status bar
        toolbar.root.setPadding(
            toolbar.root.paddingLeft,
            getStatusBarHeight(resources),
            toolbar.root.paddingRight,
            toolbar.root.paddingBottom
        )

        toolbar.tvTitle.text = getString(R.string.loyaltyRegistrationTitle)

        toolbar.ivClose.setOnClickListener { findNavController().popBackStack() }
    }

    override fun getStatusBarType(): ThemeMode =
        ThemeMode.LIGHT

    /**
     * Because the screen draws edge to edge, setupToolbar must add the status-bar height as top
     * padding.
     */
    override fun isEdgeToEdge(): Boolean = true
}
