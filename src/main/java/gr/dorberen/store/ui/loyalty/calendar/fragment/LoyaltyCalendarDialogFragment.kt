/*
 * Bottom sheet that shows the loyalty calendar and passes deeplinks from the view model's state
 * back to the lobby. After the view is created, it sets the Compose content and then calls the
 * view model's init. The content collects uiState with lifecycle awareness and watches the
 * deeplink. Each non-null deeplink pops back to the lobby, posts a fragment result and clears the
 * message. Selecting a day goes to selectDay, and closing the sheet navigates up.
 */
package gr.dorberen.store.ui.loyalty.calendar.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.loyalty.calendar.viewmodel.LoyaltyCalendarViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltyCalendarScreen
import unnamed.LoyaltyCalendarUiState
import unnamed.R
import unnamed.StoreTheme

class LoyaltyCalendarDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel by viewModels<LoyaltyCalendarViewModel>()

    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio() = 0.75f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.init()
    }

    private fun setupViews() {
        composeView?.setContent {
            StoreTheme {
                val uiState = viewModel.uiState.collectAsStateWithLifecycle()
                val lifecycle = LocalLifecycleOwner.current.lifecycle
                // The Unit key starts this collector once, when the content enters composition,
                // and keeps it across recompositions. snapshotFlow emits again each time the
                // deeplink read inside it changes. flowWithLifecycle pauses collection while the
                // lifecycle is below STARTED.
                LaunchedEffect(Unit) {
                    snapshotFlow { uiState.readDeeplink() }
                        .filterNotNull()
                        .flowWithLifecycle(lifecycle)
                        .collectLatest { deeplink ->
                            openDeeplink(deeplink)
                            // snapshotFlow skips a value equal to the previous one, so the message
                            // is cleared after handling.
                            viewModel.clearMessage()
                        }
                }

                LoyaltyCalendarScreen(uiState.value,
                    onCloseDialog = { navigateBack() },
                    updateFocusedEvents = { viewModel.selectDay(it) }
                )
            }
        }
    }

    /**
     * Returns null when either the state or its navigateWithResult is null. filterNotNull drops
     * those cases.
     */
    private fun State<LoyaltyCalendarUiState?>.readDeeplink(): String? {
        return value?.navigateWithResult?.value
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun openDeeplink(deeplinkPath: String) {
        // Pops back to the lobby, which opened the calendar, without removing it, so the result
        // reaches that screen.
        findNavController().popBackStack(R.id.lobbyFragment, false)
        // The path is both the request key and the bundle key, with the value true. A listener
        // must register under that same path to receive it.
        setFragmentResult(deeplinkPath, bundleOf(deeplinkPath to true))
    }
}
