/*
 * A bottom sheet shown after a bet action that loads a ticket for the provider in its navigation
 * arguments and shows it. It turns dialog events from its view model into navigation.
 * onViewCreated builds the Compose content first and then calls loadTicket. The content reads
 * ticketState and dialogState, and SuccessfulBetActionEffects calls one of the private navigation
 * helpers. Most helpers navigate through checkParentalGraphsAndNavigate with the betting graph id.
 */
package gr.dorberen.store.ui.bottomsheet.betting

import androidx.navigation.NavOptions
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.R
import unnamed.BaseBottomSheetFragment
import unnamed.NavigationEvent
import unnamed.QRCodeBottomSheetFragment
import unnamed.StoreTheme
import unnamed.SuccessfulBetActionEffects
import unnamed.TicketContent
import unnamed.checkParentalGraphsAndNavigate
import unnamed.navigateToId
import unnamed.navigateToIdSafely
import unnamed.navigateToIdWithPopUp
import unnamed.navigateToRoute

class SuccessfulBetActionDialogFragment : BaseBottomSheetFragment() {
    /**
     * Typed navigation arguments; only provider is read, and it is passed to loadTicket.
     */
    private val args: SuccessfulBetActionDialogFragmentArgs by navArgs()
    private val viewModel: SuccessfulBetActionDialogViewModel by viewModels()

    override fun dimAmount(): Float? = 1.0f

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * Always reports false; the sheet closes only through the dismiss() calls in this class.
     */
    override fun isCancelable(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // setupViews only schedules the content for after layout, so this load can start before
        // anything is collected.
        viewModel.loadTicket(args.provider)
    }

    /**
     * destination is a string resource id whose text is used as the route. Unlike the other
     * helpers, this one always calls dismiss() after the navigation block.
     */
    private fun deeplinkFromParentGraph(destination: Int) {
        checkParentalGraphsAndNavigate(R.id.bettingGraph) {
            val route = getString(destination)
            navigateToRoute(route)
        }
        dismiss()
    }

    private fun navigateBackToLobby() {
        checkParentalGraphsAndNavigate(R.id.bettingGraph) {
            navigateToIdWithPopUp(R.id.lobbyFragment)
        }
    }

    private fun navigateToLoyaltyRegistrationSuccess() {
        checkParentalGraphsAndNavigate(R.id.bettingGraph) {
            // Pops back to the lobby without removing it, so the loyalty success screen sits
            // directly above the lobby.
            popBackStack(R.id.lobbyFragment, false)
            navigateToId(R.id.loyaltySummarySuccessDestination)
        }
    }

    private fun navigateToMicrosite(url: String) {
        findNavController().navigateToId(
            R.id.globalBrowserDestination,
            bundleOf("text" to url)
        )
    }

    private fun navigateToQrCode(code: String) {
        val dialog = QRCodeBottomSheetFragment.newInstance(code)
        // Uses childFragmentManager, so the QR sheet belongs to this fragment rather than the
        // activity.
        dialog.show(childFragmentManager, "QRCodeDialog")
    }

    private fun navigateToDestination(
        destinationResId: Int,
        args: Bundle?,
        navOptions: NavOptions?
    ) {
        findNavController().navigateToIdSafely(destinationResId, args, navOptions)
    }

    // The content is set once the compose view has been laid out.
    private fun setupViews() {
        requireContentView()?.doOnLayout {
            requireContentView()?.setContent {
                StoreTheme {
                    // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                    // STARTED.
                    val ticketState = viewModel.ticketState.collectAsStateWithLifecycle()
                    val dialogState = viewModel.dialogState.collectAsStateWithLifecycle()

                    SuccessfulBetActionEffects(
                        sideEffects = dialogState,
                        handleNavigationEvent = {
                            if (it == NavigationEvent.None) dismiss()
                            else if (it is NavigationEvent.NavigateToDestination) {
                                navigateToDestination(it.destinationId, it.args, it.options)
                            }
                        },
                        navigateToDeeplinkFromParentGraph = ::deeplinkFromParentGraph,
                        navigateBackToLobby = ::navigateBackToLobby,
                        navigateToLoyaltyRegistrationSuccess = ::navigateToLoyaltyRegistrationSuccess,
                        navigateToQrCode = ::navigateToQrCode,
                        navigateToMicrosite = ::navigateToMicrosite
                    )

                    // Gets the State object rather than its value, so the reads happen inside
                    // TicketContent.
                    TicketContent(ticketState = ticketState)
                }
            }
        }
    }

    companion object
}
