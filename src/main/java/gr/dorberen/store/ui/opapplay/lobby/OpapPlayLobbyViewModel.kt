/*
 * Holds the lobby's fixed list of sections and turns user actions into SingleLiveEvent emissions
 * that the screen observes: navigation, refresh, reload and dialog close. initOpapPlayLobby
 * records the login state from the repository's security token. In a coroutine it then fetches the
 * games content, feeds the mappings into the mapping manager, and publishes banners and games to
 * the shared broadcast. A section click checks the token again at click time and does not rely on
 * isLoggedIn. The tier LiveData is filled only when showRewardsTier is called.
 */
package gr.dorberen.store.ui.opapplay.lobby

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gr.dorberen.store.R
import androidx.lifecycle.MutableLiveData
import unnamed.BaseViewModel
import unnamed.Game
import unnamed.OpapPlayBroadcast
import unnamed.OpapPlayGameMappingManager
import unnamed.OpapPlayLoyaltyBroadcast
import unnamed.OpapPlayRewardsUiMapper
import unnamed.RewardsTierUiModel
import unnamed.OpapPlayRepository
import unnamed.SingleLiveEvent

/** The play venue's lobby: its sections, each behind the card login. */
class OpapPlayLobbyViewModel(
    private val repository: OpapPlayRepository,
    private val loyaltyBroadcast: OpapPlayLoyaltyBroadcast,
    private val rewardsUiMapper: OpapPlayRewardsUiMapper,
    private val broadcast: OpapPlayBroadcast,
    private val gameMappingManager: OpapPlayGameMappingManager,
) : BaseViewModel() {

    /** A section of the lobby: its title and the action that opens it. */
    data class Section(@StringRes val titleResId: Int, val actionId: Int)

    private val navigationEvents = SingleLiveEvent<NavDirections>()
    val navigationEventsLiveData: LiveData<NavDirections> = navigationEvents

    private val refreshEvents = SingleLiveEvent<Unit>()
    val refreshEventsLiveData: LiveData<Unit> = refreshEvents

    private val badgeCount = SingleLiveEvent<Int>()
    val badgeCountLiveData: LiveData<Int> = badgeCount

    val sections = listOf(
        Section(R.string.opap_play_section_player_info, R.id.action_opapPlayLobby_to_playerInfo),
        Section(R.string.opap_play_section_games, R.id.action_opapPlayLobby_to_games),
        Section(R.string.opap_play_section_jackpots, R.id.action_opapPlayLobby_to_jackpot),
        Section(R.string.opap_play_section_rewards, R.id.action_opapPlayLobby_to_rewards),
        Section(R.string.opap_play_section_venues, R.id.action_opapPlayLobby_to_storeLocator),
    )

    /** Set by initOpapPlayLobby: whether a card is logged in. */
    var isLoggedIn = false
        private set

    /** Loads the venue's games, banners and their mappings for the games' screens. */
    fun initOpapPlayLobby() {
        // The token is read once here, and nothing else in this class updates isLoggedIn later.
        isLoggedIn = repository.securityToken != null
        launch {
            val content = try {
                repository.getGames()
            } catch (e: Exception) {
                // On any exception, the failure string's resource id is emitted on
                // badgeCountLiveData. The coroutine then ends, so no mappings, banners or games
                // are published.
                badgeCount.value = R.string.opap_play_games_failed
                return@launch
            }
            // The mappings are updated first because each Game built below takes
            // gameMappingManager.mappings(). A null banners or games list is published as an empty
            // list.
            gameMappingManager.update(content.gameMappings)
            broadcast.bannersFlow().value = content.banners.orEmpty()
            broadcast.gamesFlow().value = content.games.orEmpty().map { Game(it, gameMappingManager.mappings()) }
        }
    }

    /** Opens the section; without a logged-in card, the card login first. */
    fun onSectionClicked(section: Section) {
        // With a token, the section's own action opens directly. Without one, the login action
        // carries LOGIN_REQUEST_KEY under "requestKey", and the section's actionId is not included
        // in those arguments.
        navigationEvents.value = if (repository.securityToken != null) {
            ActionOnlyNavDirections(section.actionId)
        } else {
            object : NavDirections {
                override val actionId = R.id.action_opapPlayLobby_to_login
                override val arguments = bundleOf("requestKey" to LOGIN_REQUEST_KEY)
            }
        }
    }

    fun onHomeClicked() {
        refreshEvents.value = Unit
    }

    private val rewardsTier = MutableLiveData<RewardsTierUiModel?>()
    /** The card's tier, for the new tier's congratulations. */
    val rewardsTierLiveData: LiveData<RewardsTierUiModel?> = rewardsTier

    /** The new tier's "see more": its details. */
    private val reloadEvents = SingleLiveEvent<Unit>()
    val reloadEventsLiveData: LiveData<Unit> = reloadEvents

    /** The new tier's congratulations closed. */
    private val loyaltyEvents = SingleLiveEvent<Unit>()
    val loyaltyEventsLiveData: LiveData<Unit> = loyaltyEvents

    fun showRewardsTier() {
        // The value is null when the broadcast has no current tier. Otherwise rewardsUiMapper
        // turns that tier into the UI model.
        rewardsTier.value = loyaltyBroadcast.currentTier().value?.let(rewardsUiMapper::mapTier)
    }

    fun handleTierCongratsSeeMore() {
        reloadEvents.value = Unit
    }

    fun handleTierCongratsDialogCloseClicked() {
        loyaltyEvents.value = Unit
    }

    companion object {
        /**
         * This string is sent as the login's "requestKey" argument whenever a section is clicked
         * without a token.
         */
        const val LOGIN_REQUEST_KEY = "OPAP_PLAY_LOGIN_REQUEST_KEY"
    }
}
