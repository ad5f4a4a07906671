/*
 * Holds the state of the tipster lobby screen and routes its navigation through one observable
 * destination result. Actions that need a session go through runWhenLoggedIn: they run at once, or
 * are stored while a login screen is requested, and retryPendingAction runs them later. The three
 * like-count handlers each load the users who liked an item, mark which of them the current user
 * follows, and open the bottom sheet for that item. Follow toggles and resetUiState change that
 * same sheet state in place.
 */
package gr.dorberen.store.ui.tipster.lobby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import unnamed.AuthStateResolver
import unnamed.BaseViewModel
import unnamed.GetFavoriteUsersByNewsUseCase
import unnamed.GetFavoriteUsersByOutcomeUseCase
import unnamed.GetFavoriteUsersBySlipUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.R
import unnamed.RequestFactory
import unnamed.LobbySetup
import unnamed.LobbySetupStore
import unnamed.LoginMethod
import unnamed.LoginRoute
import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptions
import unnamed.PreLobbyLaunchConfig
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.SessionHandler
import unnamed.StoreState
import unnamed.TipsterFavoriteUserUiItem
import unnamed.TipsterFeedItem
import unnamed.TipsterHomeRoute
import unnamed.TipsterLobbyUiState
import unnamed.TipsterAgentHomeRoute
import unnamed.TipsterSetupStore
import unnamed.TipsterSlipUiItem
import unnamed.TipsterUserMapper
import unnamed.ToggleTipsterFollowUseCase
import unnamed.TrackedLiveData
import androidx.compose.runtime.State
import unnamed.buildDefaultNavOptions
import androidx.compose.runtime.mutableStateOf

class TipsterLobbyViewModel(
    private val sessionHandler: SessionHandler,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val tipsterSetupBroadcast: TipsterSetupStore,
    private val favoriteUsersByNewsUseCase: GetFavoriteUsersByNewsUseCase,
    private val favoriteUsersBySlipUseCase: GetFavoriteUsersBySlipUseCase,
    private val favoriteUsersByOutcomeUseCase: GetFavoriteUsersByOutcomeUseCase,
    private val toggleTipsterFollowUseCase: ToggleTipsterFollowUseCase,
    private val followingTipstersUseCase: GetFollowingTipstersUseCase,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val tipsterFavoriteUsersUiMapper: TipsterUserMapper,
): BaseViewModel() {

    /**
     * Each value is a destination id, its arguments and its nav options; it carries both the login
     * requests and the loyalty link request.
     */
    private val mutableLoginResult = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val loginResult: LiveData<Triple<Int, Bundle?, NavOptions?>>
        get() = mutableLoginResult

    /**
     * The agent flag and the start destination are both read from the setup store once, when the
     * view model is built. When setup items exist, the lobby starts at the agent home route.
     */
    private val mutableUiState: MutableState<TipsterLobbyUiState> = mutableStateOf(
        TipsterLobbyUiState(
            isAgent = tipsterSetupBroadcast.hasSetupItems(),
            startDestination = if (tipsterSetupBroadcast.hasSetupItems()) TipsterAgentHomeRoute else TipsterHomeRoute,
            opapStore = mutableStateOf(null)
        )
    )
    val uiState: State<TipsterLobbyUiState>
        get() = mutableUiState

    /**
     * Starts as a no-op, so retrying before any deferral does nothing. It is not cleared after it
     * runs, so each retry repeats the last stored action.
     */
    private var pendingAction: () -> Unit = {}

    // Runs the action at once when logged in, otherwise keeps it and opens the matching login screen.
    fun runWhenLoggedIn(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) {
            action()
        } else {
            pendingAction = action
            // PIN and BOTH both lead to the PIN quick login, and BIOMETRICS leads to the biometric
            // one. Any other method falls back to the full login route. Each route has its own
            // request key, so its result can be told apart.
            mutableLoginResult.value = when (getUserLoginStatusUseCase.resolveAuthState()) {
                LoginMethod.PIN, LoginMethod.BOTH -> RequestFactory.create(PreLobbyLaunchConfig(QuickLoginPinRoute, QUICK_LOGIN_PIN_REQUEST_KEY_TIPSTER, R.id.loginDestinationId), buildDefaultNavOptions())
                LoginMethod.BIOMETRICS -> RequestFactory.create(PreLobbyLaunchConfig(QuickLoginBiometricsRoute, QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_TIPSTER, R.id.loginDestinationId), buildDefaultNavOptions())
                else -> RequestFactory.create(PreLobbyLaunchConfig(LoginRoute, LOGIN_REQUEST_KEY_TIPSTER, R.id.loginDestinationId), buildDefaultNavOptions())
            }
        }
    }

    /**
     * Clears the sheet by writing into the current state's inner holders rather than replacing the
     * state object: no selected item, an empty list and a hidden sheet.
     */
    fun resetUiState(){
        mutableUiState.value.favoriteUsersUiState.newItem.value = null
        mutableUiState.value.favoriteUsersUiState.slipItem.value = null
        mutableUiState.value.favoriteUsersUiState.favoriteUsers.value = listOf()
        mutableUiState.value.favoriteUsersUiState.showBottomBottomSheet.value = false
    }

    fun retryPendingAction() {
        pendingAction()
    }

    /**
     * A null item does nothing, and a null news id is sent as an empty string. The cast requires
     * the lobby setup to be a LobbySetup. The sheet is filled before it is shown, and the slip
     * item is cleared so only one source stays selected.
     */
    fun onNumberOfLikesNewsClicked(news: TipsterFeedItem.TipsterFeedNewUiItem?) {
        launch {
            news?.run {
                val usersWhoLiked = favoriteUsersByNewsUseCase.invoke(id = news.id.orEmpty())
                val userId = (lobbySetupBroadcast.setup.value as LobbySetup).loyaltyId ?: ""
                val followingList = followingTipstersUseCase(userId, null)
                mutableUiState.value.favoriteUsersUiState.favoriteUsers.value =
                    tipsterFavoriteUsersUiMapper.mapUsers(usersWhoLiked, followingList, userId)
                mutableUiState.value.favoriteUsersUiState.showBottomBottomSheet.value = true
                mutableUiState.value.favoriteUsersUiState.newItem.value = news
                mutableUiState.value.favoriteUsersUiState.slipItem.value = null
            }
        }
    }

    fun onNumberOfLikesOutcomeClicked(slip: TipsterSlipUiItem?) {
        launch {
            slip?.run {
                // Only the first bet's first outcome's first leg is used. If any level is missing
                // or empty, the lookup uses an empty id.
                val outcomeId = bets.firstOrNull()?.outcomes?.firstOrNull()?.legs?.firstOrNull()?.outcomeRef ?: ""
                val  usersWhoLiked = favoriteUsersByOutcomeUseCase(outcomeId)
                // A missing loyalty id becomes an empty string, which is passed both to the
                // following lookup and to the mapper.
                val userId = (lobbySetupBroadcast.setup.value as LobbySetup).loyaltyId ?: ""
                val followingList = followingTipstersUseCase(userId, null)
                mutableUiState.value.favoriteUsersUiState.favoriteUsers.value =
                    tipsterFavoriteUsersUiMapper.mapUsers(usersWhoLiked, followingList, userId)
                mutableUiState.value.favoriteUsersUiState.showBottomBottomSheet.value = true
                mutableUiState.value.favoriteUsersUiState.slipItem.value = slip
                mutableUiState.value.favoriteUsersUiState.newItem.value = null
            }
        }
    }

    /**
     * Same flow as the outcome handler, but the likers are looked up by the slip's own id.
     */
    fun onNumberOfLikesSlipClicked(slip: TipsterSlipUiItem?) {
        launch {
            slip?.run {
                val usersWhoLiked = favoriteUsersBySlipUseCase.invoke(id = slip.id)
                val userId = (lobbySetupBroadcast.setup.value as LobbySetup).loyaltyId ?: ""
                val followingList = followingTipstersUseCase(userId, null)
                mutableUiState.value.favoriteUsersUiState.favoriteUsers.value =
                    tipsterFavoriteUsersUiMapper.mapUsers(usersWhoLiked, followingList, userId)
                mutableUiState.value.favoriteUsersUiState.showBottomBottomSheet.value = true
                mutableUiState.value.favoriteUsersUiState.slipItem.value = slip
                mutableUiState.value.favoriteUsersUiState.newItem.value = null
            }
        }
    }

    fun openLoyaltyPage(path: String) {
        // The path is appended to the base with no separator added. A path "/offers" therefore
        // gives the base followed by "/offers".
        val uri = "$LOYALTY_BASE_URL$path"
        val templateArguments = bundleOf("text" to uri)
        // The link travels as the "text" argument with no nav options, through the same result
        // that login requests use.
        mutableLoginResult.value = Triple(R.id.linkDestinationId, templateArguments, null)
    }

    // Flips the follow state of the user with the given loyalty id; the list itself is returned unchanged.
    private fun List<TipsterFavoriteUserUiItem>.toggleLikeByLoyaltyId(loyaltyId: String): List<TipsterFavoriteUserUiItem> {
        return map {
            if (it.loyaltyId == loyaltyId)
                it.followButtonUiItem.isFollowed.value = !it.followButtonUiItem.isFollowed.value
            it
        }
    }

    /**
     * The server toggle runs first, so if it fails, the local follow flag is not flipped. The
     * visible change comes from each item's own isFollowed state.
     */
    fun onTipsterFollowClicked(loyaltyId: String) {
        launchWithProgress {
            toggleTipsterFollowUseCase.toggleFollow(loyaltyId)
            val updatedUsers = mutableUiState.value.favoriteUsersUiState.favoriteUsers.value.toggleLikeByLoyaltyId(loyaltyId)
            mutableUiState.value.favoriteUsersUiState.favoriteUsers.value = updatedUsers
        }
    }

    fun updateStoreStatus(storeState: StoreState?){
        launch {
            // Replaces only the store state held inside the UI state, and leaves the rest of it as
            // it is.
            mutableUiState.value.opapStore.value = storeState
        }

    }

    companion object {
        private const val QUICK_LOGIN_PIN_REQUEST_KEY_TIPSTER = "QUICK_LOGIN_PIN_REQUEST_KEY_TIPSTER"
        private const val QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_TIPSTER = "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_TIPSTER"
        private const val LOGIN_REQUEST_KEY_TIPSTER = "LOGIN_REQUEST_KEY_TIPSTER"
        private const val LOYALTY_BASE_URL = "https://rewards.example"
    }

    /**
     * Resets the shared tipster setup store when this view model ends. That store decides the
     * agent flag and start destination of the next instance.
     */
    override fun onCleared() {
        super.onCleared()
        tipsterSetupBroadcast.reset()
    }
}
