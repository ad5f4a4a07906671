/*
 * Shows a won free game cash-out as a Compose bottom sheet that outside taps and the back key
 * cannot dismiss. On view creation it sets the content, registers observers for the view model's
 * navigation, rate-us and dialog events, then initializes the view model from the navigation
 * arguments. Picking a game is forwarded to the view model. Opening a deeplink instead pops back
 * to the free game destination and hands the deeplink over as a fragment result.
 */
package gr.dorberen.store.ui.freegame.won.cashout.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.freegame.won.cashout.viewmodel.FreeGameWonCashOutViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameWonCashOutDialogFragmentArgs
import unnamed.FreeGameWonCashOutScreen
import unnamed.FreeGameWonDialogState
import unnamed.FreeGameWonUiState
import unnamed.NavigationHelper
import unnamed.R
import unnamed.ReviewDialogLauncher

class FreeGameWonCashOutDialogFragment : ComposeBottomSheetFragment() {
    private val navArgs by navArgs<FreeGameWonCashOutDialogFragmentArgs>()
    private val viewModel by viewModels<FreeGameWonCashOutViewModel>()

    /**
     * Returns false so the base sheet treats taps outside it as disabled.
     */
    override fun isOutsideTouchEnabled(): Boolean = false
    val alpha: Float = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs only after the observers are registered. A null amount becomes an empty string.
        viewModel.init(
            gameId = navArgs.amount.orEmpty(),
            totalRowsNumber = navArgs.participationsMultiplier,
            fromHistory = navArgs.experientialParticipations
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every other key, and the back key's down event, returns false and is passed on.
        return super.onCreateDialog(savedInstanceState).apply {
            // Consume the back key release so the dialog cannot be dismissed with back
            setOnKeyListener { _, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
            }
        }
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme {
                // Reads each flow's current value when the content is set. The cast throws if a
                // flow holds another type.
                val state = viewModel.uiStateFlow.value as FreeGameWonUiState
                val dialogState = viewModel.dialogStateFlow.value as FreeGameWonDialogState

                FreeGameWonCashOutScreen(
                    state = state,
                    dialogState = dialogState,
                    onGameSelected = { rewardId -> viewModel.onOpapGameClicked(rewardId) },
                    onDeeplinkOpened = { deeplink -> openOpapGame(deeplink) },
                    onBackPressed = { openHomeScreen() }
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) { navigateUI(it) }
        viewModel.rateUsDialogEvents.observe(viewLifecycleOwner) { showReviewDialog(it) }
        viewModel.snackbarEvents.observe(viewLifecycleOwner) { showDialog(it) }
    }

    /**
     * The first value is the action id and the second is an optional argument bundle for that
     * dialog.
     */
    private fun showDialog(event: Pair<Int, Bundle?>) {
        NavigationHelper.navigateToDialog(
            navController = findNavController(),
            actionId = event.first,
            argumentsBundle = event.second,
        )
    }

    /**
     * The Unit payload is ignored, and nothing is launched while the fragment has no activity.
     */
    private fun showReviewDialog(unit: Unit) {
        activity?.let { activity -> ReviewDialogLauncher.launch(activity) }
    }

    private fun navigateUI(model: Triple<Int, Bundle?, NavOptions>) {
        NavigationHelper.navigateWithOptions(findNavController(), model.first, model.second, model.third)
    }

    private fun openOpapGame(data: String) {
        // With inclusive false, the free game destination stays on the stack and only the screens
        // above it are removed.
        findNavController().popBackStack(R.id.freeGameDestination, false)
        // A listener registered for this request key receives the deeplink string under the
        // argument key.
        setFragmentResult(
            requestKey = "FREE_GAME_ACTION_TO_OPAP_GAME_REQUEST_KEY",
            result = bundleOf(
                "FREE_GAME_ACTION_TO_OPAP_GAME_ARG_KEY" to data,
            )
        )
    }

    private fun openHomeScreen() {
        // The options pop the stack up to the lobby.
        NavigationHelper.navigateToDestination(
            navController = findNavController(),
            destinationId = R.id.lobbyFragment,
            navOptions = NavigationHelper.popUpToOptions(R.id.lobbyFragment),
        )
    }
}
