/*
 * Shows the free-game cash-out screen as a Compose bottom sheet and turns view-model events into
 * navigation. On view creation it sets the Compose content, subscribes to three LiveData streams
 * with the view lifecycle owner, and then asks the view model to load the cash-out state. Clicks
 * go to the view model. Its events come back as a login navigation, a confirmation that closes the
 * sheet and posts a fragment result, or a jump to the lobby.
 */
package gr.dorberen.store.ui.freegame.cashout.fragment

import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import gr.dorberen.store.ui.freegame.cashout.viewmodel.FreeGameCashOutViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameCashOutScreen
import unnamed.R
import unnamed.ThemeSettings
import unnamed.navigateToId
import unnamed.navigateToDestination
import unnamed.popUpToNavOptions

class FreeGameCashOutDialogFragment : ComposeBottomSheetFragment() {
    private val viewModel: FreeGameCashOutViewModel by viewModels()

    fun getDimAmount(): Float? {
        return 0.6F
    }

    override fun usesDefaultBehavior(): Boolean {
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // This runs after the content and observers are attached, so any state or events the load
        // produces already have a consumer.
        viewModel.loadCashOutState()
    }

    private fun observeViewModel() {
        viewModel.run {
            loginRequest.observe(viewLifecycleOwner, ::navigateUI)
            // The event's value is ignored, and any emission closes the sheet and reports
            // confirmation.
            loginCompleteEvent.observe(viewLifecycleOwner) { onCashOutConfirmed() }
            readyEvent.observe(viewLifecycleOwner, ::navigateToLobby)
        }
    }

    // Closes the dialog and tells the caller that the cash out was confirmed
    private fun onCashOutConfirmed() {
        findNavController().navigateUp()
        // The result carries an empty bundle, so only the request key tells the listener that the
        // cash-out was confirmed.
        bundleOf()
            .also { setFragmentResult("FREE_GAME_CASHOUT_CONFIRMED_REQUEST_KEY", it) }
    }

    private fun setupViews() {
        // When no Compose view is available, the safe call skips setting content.
        getComposeViewOrNull()?.setContent {
            // The theme is treated as light until ThemeSettings.isDarkTheme emits a value.
            val isDarkTheme by ThemeSettings.isDarkTheme.observeAsState(false)
            AppTheme(
                isDarkTheme,
                content = {
                    FreeGameCashOutScreen(
                        state = viewModel.uiState.value,
                        onDismiss = { dismissDialog() },
                        onOpenCashOutClick = { viewModel.onCashOutClick() },
                        onCloseClick = { dismissDialog() },
                    )
                },
            )
        }
    }

    private fun navigateToLobby(unit: Unit) {
        val navController = findNavController()
        // The lobby id is used both as the navigation target and as the destination for the pop-up
        // navigation options.
        val lobbyDestinationId = R.id.lobbyFragment
        navController.navigateToId(
            lobbyDestinationId,
            navOptions = popUpToNavOptions(lobbyDestinationId)
        )
    }

    private fun navigateUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        with(navigationTriple) {
            this@FreeGameCashOutDialogFragment.findNavController().navigateToDestination(
                first,
                second
            )
        }
    }
}
