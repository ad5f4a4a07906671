/*
 * Holds the More menu screen state in a StateFlow and keeps it current. The first state is built
 * once at construction from the Google services check, the fixed version string, the default items
 * and a reference to onEvent, so the screen can send clicks back. On init, a coroutine in
 * viewModelScope listens to update availability and swaps the item list on each emission, while
 * clicks reach onEvent.
 */
package gr.dorberen.sportsbook.ui.moremenu

import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.ui.moremenu.model.MoreMenuUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsEventLogger
import unnamed.AnalyticsEvents
import unnamed.AppUpdateManager
import unnamed.BaseViewModel
import unnamed.GetUpdateAvailabilityUseCase
import unnamed.HasDeviceGoogleServicesUseCase
import unnamed.MoreMenuItem
import unnamed.MoreMenuUiState

class MoreMenuViewModel(
    private val getUpdateAvailabilityUseCase: GetUpdateAvailabilityUseCase,
    private val appUpdateManager: AppUpdateManager,
    private val analyticsEventLogger: AnalyticsEventLogger,
    hasDeviceGoogleServicesUseCase: HasDeviceGoogleServicesUseCase
) : BaseViewModel() {

    /**
     * hasGooglePlayServices is read once here, and nothing in this class refreshes it later.
     */
    private val mutableUiState: MutableStateFlow<MoreMenuUiState> =
        MutableStateFlow(
            MoreMenuUiState(
                hasGooglePlayServices = hasDeviceGoogleServicesUseCase.execute(),
                currentAppVersion = APP_VERSION,
                appUpdateManager = appUpdateManager,
                items = MoreMenuItem.DEFAULT.items(),
                onEvent = ::onEvent
            )
        )

    val uiState: StateFlow<MoreMenuUiState> = mutableUiState.asStateFlow()

    /**
     * This block must stay below mutableUiState, since Kotlin runs initializers in text order and
     * setupUpdateAvailableItem writes to that flow.
     */
    init {
        setupUpdateAvailableItem()
    }

    /**
     * Only ItemClick events are handled, and other event kinds are ignored; a PsCommunity click is
     * logged before its own onClick runs.
     */
    private fun onEvent(event: MoreMenuUiEvent) {
        if (event is MoreMenuUiEvent.ItemClick) {
            val item = event.item
            if (item is MoreMenuItem.PsCommunity) {
                analyticsEventLogger.logEvent(AnalyticsEvents.AnalyticsEvent.PS_MORE_PS_COMMUNITY_CLICK.name, null)
            }
            event.item.onClick()
        }
    }

    private fun setupUpdateAvailableItem() {
        viewModelScope.launch {
            // Each emission rebuilds the list from DEFAULT, so a true then false sequence removes
            // UPDATE_AVAILABLE again instead of leaving it appended; update swaps in the copy
            // atomically and keeps every other field.
            getUpdateAvailabilityUseCase.execute().collectLatest { isUpdateAvailable ->
                val items = if (isUpdateAvailable) {
                    MoreMenuItem.DEFAULT.items() + MoreMenuItem.UPDATE_AVAILABLE
                } else {
                    MoreMenuItem.DEFAULT.items()
                }
                mutableUiState.update { it.copy(items = items) }
            }
        }
    }


    companion object {
        /** The app's version name, as the store's More menu shows it. */
        private const val APP_VERSION = "6.0.0"
    }
}
