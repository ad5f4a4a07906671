/*
 * Shows the followers, followed tipsters and followed stores of the tipster or store named in the
 * navigation route, with tab switching, search and notification toggling per member. Route values
 * are decoded from savedStateHandle on every access. init loads and maps the lists, then
 * updateVisibleTab copies the selected tab's full list into members, which is the list the screen
 * shows. Search filters that full list into members, and the empty-list message is recomputed on
 * every tab switch and text change.
 */
package gr.dorberen.store.ui.tipster.followers.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.FollowType
import unnamed.FollowerCategory
import unnamed.FollowerMember
import unnamed.FollowerNotificationMapper
import unnamed.FollowingListNotification
import unnamed.GetFollowingTipstersUseCase
import unnamed.GetStoreFollowersUseCase
import unnamed.GetTipsterFollowersUseCase
import unnamed.LobbySetupStore
import unnamed.MyProfileFollowingListItem
import unnamed.R
import unnamed.ResultStatus
import unnamed.TipsterFollowersRoute
import unnamed.TipsterFollowersUiState
import unnamed.TipsterFollowerMapper
import unnamed.ToggleTipsterNotificationUseCase

internal class TipsterFollowersViewModel(
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val getTipsterFollowersUseCase: GetTipsterFollowersUseCase,
    private val getStoreFollowersUseCase: GetStoreFollowersUseCase,
    private val tipsterFollowersUiMapper: FollowerNotificationMapper,
    private val tipsterStoreFollowingUiMapper: TipsterFollowerMapper,
    private val toggleTipsterNotificationUseCase: ToggleTipsterNotificationUseCase,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val followersState: MutableState<TipsterFollowersUiState> =
        mutableStateOf(TipsterFollowersUiState())
    val followersStateFlow: State<TipsterFollowersUiState> = followersState

    /**
     * page is the category handed to initCategories.
     */
    private val page: Int
        get() = savedStateHandle.toRoute<TipsterFollowersRoute>().category

    private val tipsterId: String
        get() = savedStateHandle.toRoute<TipsterFollowersRoute>().id

    private val isStoreFlow: Boolean
        get() = savedStateHandle.toRoute<TipsterFollowersRoute>().isStore

    /**
     * Branch order decides the message: any non-empty search wins, so typing "ab" on your own
     * empty followers tab gives noSearchResults rather than noFollowersOwnProfile. The own-profile
     * check comes before the store check. A null loyaltyId never equals tipsterId, so own-profile
     * messages are skipped then.
     */
    private fun updateEmptyMessage() {
        followersState.value.emptyMessage.value = run {
            val selectedCategory = followersState.value.selectedCategory.value
            val currentUserId = lobbySetupBroadcast.setup.value.loyaltyId
            when {
                followersState.value.searchText.value.length > 0 -> R.string.noSearchResults
                selectedCategory == FollowType.FOLLOWERS && tipsterId == currentUserId -> R.string.noFollowersOwnProfile
                selectedCategory == FollowType.FOLLOWERS && isStoreFlow -> R.string.noStoreFollowers
                selectedCategory == FollowType.FOLLOWERS -> R.string.noFollowers
                selectedCategory == FollowType.FOLLOWING && tipsterId == currentUserId -> R.string.noFollowingOwnProfile
                else -> R.string.noFollowing
            }
        }
    }

    private fun logEvent(event: AnalyticsEvent) {
        // The event is logged in its own coroutine, so callers do not wait for it.
        launch { logEventUseCase.logCase(event) }
    }

    /**
     * members is reset to the whole list for the tab, which drops any search filter. The stores
     * list is not copied into members here.
     */
    private fun updateVisibleTab() {
        updateEmptyMessage()
        when (followersState.value.selectedCategory.value) {
            FollowType.FOLLOWERS -> followersState.value.members.value =
                followersState.value.followers.value

            FollowType.FOLLOWING -> followersState.value.members.value =
                followersState.value.following.value
        }
    }

    fun init() {
        launchWithProgress {
            // Categories are set up first so selectedCategory is known when updateVisibleTab runs
            // at the end.
            followersState.value.initCategories(page, isStoreFlow)
            if (isStoreFlow) {
                // The store flow loads followers only; following and stores keep their initial
                // values.
                val followers = getStoreFollowersUseCase.getStoreFollowers(tipsterId)
                followersState.value.followers.value =
                    tipsterFollowersUiMapper.mapFollowers(followers, false)
                updateVisibleTab()
            } else {
                // A null loyaltyId becomes an empty string. The following list gets true as its
                // second mapping flag only when this id equals tipsterId.
                val broadcastUserId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty()
                val followers = getTipsterFollowersUseCase.getTipsterFollowers(tipsterId)
                // The same use case is called twice, with null and then 1 as the second argument.
                // The two results fill following and stores. All four fetches run one after
                // another.
                val following = getFollowingTipstersUseCase(tipsterId, null)
                val stores = getFollowingTipstersUseCase(tipsterId, 1)

                followersState.value.followers.value =
                    tipsterFollowersUiMapper.mapFollowers(followers, false)
                followersState.value.following.value =
                    tipsterFollowersUiMapper.mapFollowers(following, broadcastUserId == tipsterId)
                followersState.value.stores.value =
                    tipsterStoreFollowingUiMapper.mapStores(stores)
                updateVisibleTab()
            }
        }
    }

    fun logScreenView() {
        logEvent(MyProfileFollowingListItem())
    }

    fun onNotifyClicked(item: FollowerMember) {
        launch {
            logEvent(FollowingListNotification())
            // notifyState is flipped only when the toggle returns SUCCESS. On any other result it
            // is left unchanged.
            val result = toggleTipsterNotificationUseCase(item.id)
            if (result == ResultStatus.SUCCESS) {
                item.notifyState.value = !item.notifyState.value
            }
        }
    }

    fun onTipsterSelected(item: FollowerCategory) {
        // Tapping the tab that is already selected returns here, so the search text is kept.
        if (item.category.isSelected.value) return

        followersState.value.searchText.value = ""
        val selectedCategory =
            followersState.value.categories.firstOrNull { it.category.isSelected.value }
        // If no category was selected yet, firstOrNull gives null and only the new tab is marked.
        selectedCategory?.category?.isSelected?.value = false
        item.category.isSelected.value = true
        followersState.value.selectedCategory.value = item.followType
        followersState.value.selectedCategoryTextRes.value = item.category.valueRes
        logEvent(item.event)
        updateVisibleTab()
    }

    fun onSearchTextChanged(text: String) {
        followersState.value.searchText.value = text
        // Any category other than FOLLOWERS filters the following list.
        val items = when (followersState.value.selectedCategory.value) {
            FollowType.FOLLOWERS -> followersState.value.followers.value
            else -> followersState.value.following.value
        }
        // This runs after searchText is set, so the message reflects the new text.
        updateEmptyMessage()
        // The match is a case-insensitive substring test on the full tab list, so shortening the
        // text widens the results again. For example, "ANN" matches "Joanna", and empty text
        // matches everyone.
        followersState.value.members.value =
            items.filter { member -> member.name.lowercase().contains(text.lowercase()) }
    }
}
