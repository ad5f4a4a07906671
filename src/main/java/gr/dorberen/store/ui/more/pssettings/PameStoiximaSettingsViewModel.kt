/*
 * Holds the single switch state for the screen, reading it from one use case and writing changes
 * through another.
 */
package gr.dorberen.store.ui.more.pssettings

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GetLiveScoreNotificationsUseCase
import unnamed.NotificationSettingsUpdater
import unnamed.SwitchState
import unnamed.TrackedLiveData

class PameStoiximaSettingsViewModel(
    private val getLiveScoreNotificationsUseCase: GetLiveScoreNotificationsUseCase,
    private val updateLiveScoreNotificationsUseCase: NotificationSettingsUpdater
) : BaseViewModel() {

    private val settingsState: TrackedLiveData<SwitchState> = TrackedLiveData()
    val settings: LiveData<SwitchState> = settingsState

    fun handleBetLiveScoreChange(checked: Boolean) {
        // The state is set before the updater is called, so the switch reflects the tap even if
        // persisting is slow.
        settingsState.value = SwitchState(true, checked)
        updateLiveScoreNotificationsUseCase.setNotificationsEnabled(checked)
    }

    fun loadSettings() {
        // A null result is treated as not allowed: null gives SwitchState(true, false).
        val hasAllowedNotifications = getLiveScoreNotificationsUseCase() ?: false
        settingsState.value = SwitchState(true, hasAllowedNotifications)
    }
}
