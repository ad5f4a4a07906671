/*
 * Loads the tipsters the user follows, filters them by name and toggles notifications for each
 * one. init keeps the full mapped list in originalFollowerList and shows it in state.following.
 * onSearchTextChanged filters that full copy, so clearing the search brings every follower back.
 */
package gr.dorberen.store.ui.tipster.more.notificationssettings.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.FollowerMember
import unnamed.FollowerNotificationMapper
import unnamed.GetFollowingTipstersUseCase
import unnamed.LobbySetupBroadcast
import unnamed.R
import unnamed.ResultStatus
import unnamed.ToggleTipsterNotificationUseCase
import unnamed.TipsterNotificationsSettingsUiState

class TipsterNotificationsSettingsViewModel(
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val tipsterFollowersUiMapper: FollowerNotificationMapper,
    private val toggleTipsterNotificationUseCase: ToggleTipsterNotificationUseCase,
) : BaseViewModel() {

    private val _state = mutableStateOf(TipsterNotificationsSettingsUiState())
    val state: State<TipsterNotificationsSettingsUiState> = _state

    /**
     * The unfiltered list from the last load. Searches always filter this list, never the filtered
     * one.
     */
    private val originalFollowerList = mutableStateOf(listOf<FollowerMember>())

    private fun updateSearchIcon() {
        // Reads searchText, so it must run after searchText is set, as onSearchTextChanged does.
        _state.value.emptyMessage.value =
            if (_state.value.searchText.value.isNotEmpty()) R.string.searchActive
            else R.string.searchIdle
    }

    fun init() {
        launchWithProgress {
            val loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty()
            val response = getFollowingTipstersUseCase(loyaltyId, null)
            originalFollowerList.value = tipsterFollowersUiMapper.mapFollowers(response, true)
            _state.value.following.value = originalFollowerList.value
        }
    }

    fun onNotifyClicked(item: FollowerMember) {
        launch {
            val status = toggleTipsterNotificationUseCase(item.id)
            // Any status other than SUCCESS leaves the flag as it was, so a failed toggle shows no
            // change.
            if (status == ResultStatus.SUCCESS) {
                item.notifyState.value = !item.notifyState.value
            }
        }
    }

    fun onSearchTextChanged(text: String) {
        _state.value.searchText.value = text
        val total = originalFollowerList.value
        updateSearchIcon()
        // Matching ignores case and looks for a substring, so "ann" keeps "Joanna". An empty text
        // keeps every follower.
        _state.value.following.value = total.filter { follower ->
            follower.name.lowercase().contains(text.lowercase())
        }
    }
}
