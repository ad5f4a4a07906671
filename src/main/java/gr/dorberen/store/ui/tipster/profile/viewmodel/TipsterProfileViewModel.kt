/*
 * Builds the profile screen state for one tipster from the navigation route kept in the
 * SavedStateHandle, using the tipster and lobby setup stores to set the agent, store and
 * own-profile flags once at construction. A rating click fetches the tipster's current rating,
 * maps it into vote states with the rating mappers, and then opens the modal sheet. All state
 * lives in one MutableStateFlow whose inner values are changed in place.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import androidx.lifecycle.SavedStateHandle

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BaseViewModel
import unnamed.GetTipsterRatingUseCase
import unnamed.LobbySetupStore
import unnamed.TipsterRatingStarUiMapper
import unnamed.ResourceIds
import unnamed.TipsterHolder
import unnamed.TipsterProfileRoute
import androidx.navigation.toRoute
import unnamed.TipsterProfileUiState
import unnamed.TipsterRatingMapper
import unnamed.TipsterRatingUiItem
import unnamed.TipsterRatingUiMapper
import unnamed.TipsterSetupStore
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds tipster profile UI state and rating actions for the selected tipster.
 */
class TipsterProfileViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tipsterRateUiMapper: TipsterRatingMapper,
    private val tipsterRatingUiMapper: TipsterRatingUiMapper,
    private val tipsterRatingStarUiMapper: TipsterRatingStarUiMapper,
    private val rateTipsterUseCase: TipsterHolder,
    private val getTipsterRatingUseCase: GetTipsterRatingUseCase,
    tipsterSetupBroadcast: TipsterSetupStore,
    lobbySetupBroadcast: LobbySetupStore,
) : BaseViewModel() {

    /**
     * Each read decodes the route from the SavedStateHandle again rather than caching it.
     */
    private val tipsterId: String
        get() = savedStateHandle.toRoute<TipsterProfileRoute>().id
    private val isFollowed: Boolean
        get() = savedStateHandle.toRoute<TipsterProfileRoute>().isStore

    /**
     * These flags are computed once, when the view model is created, and are not recomputed if the
     * setup stores change later.
     */
    private val _uiState = MutableStateFlow(
        TipsterProfileUiState(
            id = tipsterId,
            isAgent = tipsterSetupBroadcast.hasSetupItems(),
            isStoreProfile = isFollowed,
            // Own profile: the lobby user without setup items, or one of the setup's stores otherwise.
            isOwnProfile = when {
                !tipsterSetupBroadcast.hasSetupItems() &&
                    lobbySetupBroadcast.setup.value.loyaltyId == tipsterId -> true
                tipsterSetupBroadcast.hasSetupItems() -> {
                    // A null setupState or null stores list makes the comparison with true fail,
                    // so the result is false.
                    tipsterSetupBroadcast.setupState.value?.stores?.any { it.storeNumber == tipsterId } == true
                }
                else -> false
            },
            toolbarTitleRes = if (isFollowed) ResourceIds.follow_button_unfollow else ResourceIds.follow_button_follow,
        )
    )
    val uiState = _uiState.asStateFlow()

    fun onProfileRatingClicked(
        ratingUiItem: TipsterRatingUiItem,
        isTipsterVoted: Boolean,
    ) {
        launch {
            // Rating is enabled only when the viewer neither owns this profile nor is an agent.
            val isEnabled = !_uiState.value.isOwnProfile && _uiState.value.isAgent.not()

            val tipsterRating = getTipsterRatingUseCase.getTipsterRating(_uiState.value.id)
            val tipsterRatingUi = tipsterRatingUiMapper.toUiModel(
                tipsterRatingItem = tipsterRating,
                isRatingClickable = false,
            )
            val totalRating = tipsterRatingUi.totalRating.value.toDoubleOrNull()
            // Only a parseable non-zero total gives true: "4.5" gives true, while "0" and a
            // non-numeric text both give false.
            val shouldRound = if (totalRating != null) totalRating != 0.0 else false

            _uiState.value.tipsterToTipsterVote.value = tipsterRateUiMapper.buildRatingState(
                tipsterRatingUi,
                isVoting = true,
            )
            val selectedVote = tipsterRateUiMapper.buildRatingState(
                ratingUiItem,
                isEnabled,
                isRatedAgain = shouldRound,
                isNotFollowed = isTipsterVoted.not(),
            )
            // The same selectedVote object is stored in both the selected vote and the
            // modal-displayed vote.
            _uiState.value.selectedTipsterVote.value = selectedVote
            _uiState.value.modalDisplayedVote.value = selectedVote

            // Runs last, so the sheet opens only after both vote states have been set.
            markProfileLoaded()
        }
    }

    private fun markProfileLoaded() {
        _uiState.value.openModalSheet.value = true
    }
}
