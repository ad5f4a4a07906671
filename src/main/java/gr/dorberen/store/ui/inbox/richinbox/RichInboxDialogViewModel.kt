/*
 * Turns a rich inbox deeplink path into one-shot UI events: navigation triples, routes, OPAP Play
 * exclusion models, game ids and message resources. navigateWithDeeplink matches the path by
 * prefix, and some branches first require login, subscription status or a valid OPAP Play token.
 * When login or subscription is missing, the work is kept in pendingPath, pendingAction or
 * pendingRequestAction and a login or subscription screen is requested instead. The public
 * navigateToPendingPath and invokePendingRequestAction then replay that stored work.
 */
package gr.dorberen.store.ui.inbox.richinbox

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import dagger.Lazy
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.inbox.richinbox.entity.OpapStoreRichInboxDeeplinks
import gr.dorberen.store.domain.opapplay.entity.OpapPlayValidationResult
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.CheckFreeGameLoyaltyAndTermsUseCase
import unnamed.GetOpapPlayPlayerExclusionUseCase
import unnamed.GetOpapPlaySecurityTokenUseCase
import unnamed.AuthStateResolver
import unnamed.LoginMethod
import unnamed.LoginState
import unnamed.LoyaltyAndTermsStatus
import unnamed.NavDestinations
import unnamed.NavOptionsFactory
import unnamed.buildDefaultNavOptions
import unnamed.OpapPlayExclusionUiMapper
import unnamed.OpapPlayExclusionUiModel
import unnamed.PlayerInfoBroadcast
import unnamed.SessionHandler
import unnamed.SetOpapPlaySecurityTokenUseCase
import unnamed.SingleLiveEvent
import unnamed.TextResources
import unnamed.ValidateOpapPlayTokenUseCase
import unnamed.r4c

/**
 * The loyalty and terms use case is injected as a dagger Lazy, so it is only obtained when
 * determineFreeGameNavigation calls get().
 */
class RichInboxDialogViewModel(
    private val sessionHandler: SessionHandler,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val getOpapPlaySecurityTokenUseCase: GetOpapPlaySecurityTokenUseCase,
    private val validateOpapPlayTokenUseCase: ValidateOpapPlayTokenUseCase,
    private val getOpapPlayPlayerExclusionUseCase: GetOpapPlayPlayerExclusionUseCase,
    private val checkFreeGameLoyaltyAndTermsUseCase: Lazy<CheckFreeGameLoyaltyAndTermsUseCase>,
    private val setOpapPlaySecurityToken: SetOpapPlaySecurityTokenUseCase,
    private val opapPlayExclusionUiMapper: OpapPlayExclusionUiMapper,
) : BaseViewModel() {

    private val mutableLoginStatus = SingleLiveEvent<LoginState>()
    val loginStatus: LiveData<LoginState> = mutableLoginStatus

    /**
     * The Triple carries the destination id, an optional arguments bundle and optional NavOptions.
     */
    private val mutableNavigationEvent = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val navigationEvent: LiveData<Triple<Int, Bundle?, NavOptions?>> = mutableNavigationEvent

    private val mutableRoute = SingleLiveEvent<String>()
    val route: LiveData<String> = mutableRoute

    private val mutableExclusionState = SingleLiveEvent<OpapPlayExclusionUiModel>()
    val exclusionState: LiveData<OpapPlayExclusionUiModel> = mutableExclusionState

    private val mutableGameId = SingleLiveEvent<String>()
    val gameId: LiveData<String> = mutableGameId

    private val mutableMessageRes = SingleLiveEvent<Int>()
    val messageRes: LiveData<Int> = mutableMessageRes

    /**
     * When this is empty, navigateToPendingPath runs pendingAction instead of emitting a route.
     */
    private var pendingPath: String = ""
    /**
     * The action stays set after it runs, so a later navigateToPendingPath with an empty
     * pendingPath runs it again.
     */
    private var pendingAction: () -> Unit = NoOpAction
    private var pendingRequestAction: () -> Unit = NoOpRequestAction

    /**
     * Runs the action at once for a logged-in user; otherwise stores it and requests a login
     * screen.
     */
    private fun runAuthenticated(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) {
            action()
        } else {
            // Must be cleared, because navigateToPendingPath prefers a non-empty path over the
            // stored action.
            pendingPath = ""
            pendingAction = action
            showLoginRequest()
        }
    }

    // Does nothing while the subscription status is still unknown.
    private fun checkSubscriptionThen(action: () -> Unit) {
        if (playerInfoBroadcast.isSubscribed() == null) return
        // When not subscribed, the user must be logged in. The action is kept for
        // invokePendingRequestAction and the leaderboard subscription screen opens. When
        // subscribed, the action runs directly without a login check.
        if (playerInfoBroadcast.isSubscribed() == false) {
            runAuthenticated {
                pendingRequestAction = action
                mutableNavigationEvent.emit(
                    Triple(
                        NavDestinations.leaderboardSubscription,
                        bundleOf(
                            LEADERBOARD_SUBSCRIPTION_REQUEST_KEY_KEY to LEADERBOARD_SUBSCRIPTION_REQUEST_KEY,
                        ),
                        null,
                    ),
                )
            }
        } else {
            action()
        }
    }

    /**
     * The params function runs inside the authenticated action, so the bundle is built from the
     * parsed Uri only when the navigation actually happens. For a logged-out user, that is after
     * login.
     */
    private fun navigateWithUriParams(
        path: String,
        params: (Uri) -> Bundle,
    ) {
        try {
            val uri = Uri.parse(path)
            runAuthenticated {
                mutableNavigationEvent.emit(
                    Triple(
                        NavDestinations.productPlay,
                        params(uri),
                        null,
                    ),
                )
            }
        } catch (e: Exception) {
            // Any exception thrown in the try block ends here, so that deeplink emits nothing.
            r4c.a.h(RichInboxDialogViewModel::class.simpleName.toString()).c(e)
        }
    }

    /**
     * A COMPLETED loyalty and terms status goes to the free game. Every other status goes to the
     * free game terms screen. Neither passes arguments.
     */
    private fun determineFreeGameNavigation() {
        launchJob {
            val eamResult = checkFreeGameLoyaltyAndTermsUseCase.get().execute()
            val freeGameDestination: Int = when (eamResult) {
                LoyaltyAndTermsStatus.COMPLETED -> NavDestinations.freeGame
                else -> NavDestinations.freeGameTerms
            }
            mutableNavigationEvent.emit(Triple(freeGameDestination, null, null))
        }
    }

    /**
     * Unlike checkSubscriptionThen, a non-subscribed user is only asked to log in and is never
     * sent to the subscription screen. An unknown status does nothing.
     */
    private fun navigateFreeGame() {
        if (playerInfoBroadcast.isSubscribed() == null) return
        if (playerInfoBroadcast.isSubscribed() == false) {
            runAuthenticated {
                determineFreeGameNavigation()
            }
        } else {
            determineFreeGameNavigation()
        }
    }

    /**
     * Expects pendingPath to hold the OPAP Play path already. A null or blank token goes straight
     * to the OPAP Play login screen without validation.
     */
    private fun handleOpapPlayValidation() {
        val securityToken = getOpapPlaySecurityTokenUseCase.execute()
        if (securityToken.isNullOrBlank()) {
            mutableNavigationEvent.emit(
                Triple(
                    NavDestinations.opapPlayLogin,
                    bundleOf(
                        OPAP_PLAY_LOGIN_REQUEST_KEY_KEY to OPAP_PLAY_LOGIN_REQUEST_KEY,
                    ),
                    null,
                ),
            )
            return
        }
        launch {
            // SUCCESS with no exclusions emits the stored path as a route. Any other validation
            // result sends the user to the OPAP Play login screen.
            when (validateOpapPlayTokenUseCase.execute()) {
                OpapPlayValidationResult.SUCCESS -> {
                    val exclusions = getOpapPlayPlayerExclusionUseCase.execute()
                    if (exclusions.isEmpty()) {
                        mutableRoute.emit(pendingPath)
                    } else {
                        // With exclusions present, the stored token is set to null and the mapped
                        // exclusion model is shown instead of the route.
                        setOpapPlaySecurityToken.execute(null)
                        mutableExclusionState.emit(opapPlayExclusionUiMapper.map(exclusions))
                    }
                }
                else -> mutableNavigationEvent.emit(
                    Triple(
                        NavDestinations.opapPlayLogin,
                        bundleOf(
                            OPAP_PLAY_LOGIN_REQUEST_KEY_KEY to OPAP_PLAY_LOGIN_REQUEST_KEY,
                        ),
                        null,
                    ),
                )
            }
        }
    }

    /**
     * A logged-in user skips the login screen and the pending work is replayed at once.
     */
    private fun showLoginRequest() {
        if (sessionHandler.isLoggedIn()) {
            navigateToPendingPath()
            return
        }
        // PIN and BOTH both choose the quick PIN screen, and BIOMETRICS chooses the biometrics
        // screen. Any other method falls back to full login, which also receives a pop
        // destination. Each choice sends fromLobby=true and its own request key.
        val loginRequest = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN, LoginMethod.BOTH -> Triple(
                NavDestinations.quickLoginPin,
                bundleOf(
                    FROM_LOBBY to true,
                    DEEPLINK_REQUEST_KEY to QUICK_LOGIN_PIN_REQUEST_KEY_RICH_INBOX,
                ),
                buildDefaultNavOptions(),
            )

            LoginMethod.BIOMETRICS -> Triple(
                NavDestinations.quickLoginBiometrics,
                bundleOf(
                    FROM_LOBBY to true,
                    DEEPLINK_REQUEST_KEY to QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_RICH_INBOX,
                ),
                buildDefaultNavOptions(),
            )

            else -> Triple(
                NavDestinations.login,
                bundleOf(
                    FROM_LOBBY to true,
                    DEEPLINK_REQUEST_KEY to LOGIN_REQUEST_KEY_RICH_INBOX,
                    POP_DESTINATION_RES_KEY to NavDestinations.loginPopDestination,
                ),
                buildDefaultNavOptions(),
            )
        }

        mutableNavigationEvent.emit(loginRequest)
    }

    /**
     * Starts as a no-op, since pendingPath is empty and pendingAction is NoOpAction until a branch
     * stores something.
     */
    fun navigateToPendingPath() {
        if (pendingPath.isNotEmpty()) {
            mutableRoute.emit(pendingPath)
        } else {
            pendingAction()
        }
    }

    /**
     * Runs the action stored by checkSubscriptionThen. Before that, it is NoOpRequestAction and
     * does nothing.
     */
    fun invokePendingRequestAction() {
        pendingRequestAction()
    }

    fun navigateWithDeeplink(path: String) {
        // Branches are tried top to bottom and the first prefix match wins. A path matching
        // several prefixes takes the earliest branch, and an unmatched path is emitted as a plain
        // route.
        when {
            path.startsWith(OpapStoreRichInboxDeeplinks.LOBBY.path) -> mutableRoute.emit(path)

            path.startsWith(OpapStoreRichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.path) -> {
                navigateWithUriParams(path, StoiximaPlayArgs)
            }

            path.startsWith(OpapStoreRichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY.path) -> {
                navigateWithUriParams(path, VirtualsPlayArgs)
            }

            listOf(
                OpapStoreRichInboxDeeplinks.PRODUCT_KINO_PLAY.path,
                OpapStoreRichInboxDeeplinks.PRODUCT_POWERSPIN_PLAY.path,
                OpapStoreRichInboxDeeplinks.WALLET.path,
                OpapStoreRichInboxDeeplinks.COMMUNICATION_CONSENTS.path,
            ).any { path.startsWith(it) } -> {
                // The route is emitted by showLoginRequest immediately for a logged-in user, or
                // later through navigateToPendingPath.
                pendingPath = path
                showLoginRequest()
            }

            path.startsWith(OpapStoreRichInboxDeeplinks.PRODUCT_SCRATCH_PAGE.path) ->
                mutableMessageRes.emit(TextResources.scratchPage)

            path.startsWith(OpapStoreRichInboxDeeplinks.PRODUCT_TZOKER_RESULTS.path) ->
                mutableGameId.emit(OpapGame.TZOKER.gameId)

            path.startsWith(OpapStoreRichInboxDeeplinks.PRODUCT_LOTTO_RESULTS.path) ->
                mutableGameId.emit(OpapGame.LOTTO.gameId)

            path.startsWith(OpapStoreRichInboxDeeplinks.OPAP_PLAY.path) -> {
                pendingPath = path
                handleOpapPlayValidation()
            }

            path.startsWith(OpapStoreRichInboxDeeplinks.FREE_GAME.path) -> navigateFreeGame()

            path.startsWith(OpapStoreRichInboxDeeplinks.LOYALTY_OPAP_REWARDS.path) ||
                    path.startsWith(OpapStoreRichInboxDeeplinks.LOYALTY_REWARDS_SETTINGS.path) -> {
                launchJob {
                    // Waits 300 ms before reading the subscription status. If the status is still
                    // null then, nothing is emitted.
                    delay(300L)
                    checkSubscriptionThen {
                        mutableNavigationEvent.emit(
                            Triple(NavDestinations.loyaltyRewards, null, NavOptionsFactory.rewardsNavOptions()),
                        )
                    }
                }
            }

            listOf(
                OpapStoreRichInboxDeeplinks.LOYALTY_REWARDS_WHEEL.path,
                OpapStoreRichInboxDeeplinks.LOYALTY_REWARDS_PLAY_AND_GET.path,
                OpapStoreRichInboxDeeplinks.LOYALTY_REWARDS_MONTHLY_DRAW.path,
                OpapStoreRichInboxDeeplinks.LOYALTY_MY_REWARDS.path,
            ).any { path.startsWith(it) } -> {
                // pendingPath is set inside the action, so it is only stored once the subscription
                // gate passes. navigateToPendingPath then emits it as a route.
                checkSubscriptionThen {
                    pendingPath = path
                    navigateToPendingPath()
                }
            }

            // The scan deeplink produces two events: a loyalty scan navigation with the
            // find-winnings action, followed by the path as a route.
            path.startsWith(OpapStoreRichInboxDeeplinks.LOYALTY_SCAN.path) -> {
                mutableNavigationEvent.emit(
                    Triple(
                        NavDestinations.loyaltyScan,
                        bundleOf(
                            Pair(
                                FIND_WINNINGS_DESTINATION_ACTION_KEY,
                                FIND_WINNINGS_DESTINATION_ACTION_VALUE,
                            ),
                        ),
                        null,
                    ),
                )

                mutableRoute.emit(path)
            }
            else -> mutableRoute.emit(path)
        }
    }

    /**
     * LEADERBOARD_SUBSCRIPTION_REQUEST_KEY_KEY, OPAP_PLAY_LOGIN_REQUEST_KEY_KEY and
     * DEEPLINK_REQUEST_KEY all share the argument name "requestKey". Destinations tell requests
     * apart by the value.
     */
    companion object {
        private const val LEADERBOARD_SUBSCRIPTION_REQUEST_KEY_KEY = "requestKey"
        private const val LEADERBOARD_SUBSCRIPTION_REQUEST_KEY = "LEADERBOARD_SUBSCRIPTION_REQUEST_KEY"
        private const val OPAP_PLAY_LOGIN_REQUEST_KEY_KEY = "requestKey"
        private const val OPAP_PLAY_LOGIN_REQUEST_KEY = "OPAP_PLAY_LOGIN_REQUEST_KEY"
        private const val FROM_LOBBY = "fromLobby"
        private const val DEEPLINK_REQUEST_KEY = "requestKey"
        private const val QUICK_LOGIN_PIN_REQUEST_KEY_RICH_INBOX = "QUICK_LOGIN_PIN_REQUEST_KEY_RICH_INBOX"
        private const val QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_RICH_INBOX =
            "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_RICH_INBOX"
        private const val LOGIN_REQUEST_KEY_RICH_INBOX = "LOGIN_REQUEST_KEY_RICH_INBOX"
        private const val POP_DESTINATION_RES_KEY = "popDestinationRes"
        private const val FIND_WINNINGS_DESTINATION_ACTION_KEY = "action"
        private const val FIND_WINNINGS_DESTINATION_ACTION_VALUE = "FIND_WINNINGS_ACTION"
    }

    /**
     * The initial value for pendingAction, so navigateToPendingPath with nothing stored does
     * nothing.
     */
    private data object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    private data object NoOpRequestAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Copies the Stoixima Play query parameter into the bundle under the same key. The value is
     * null when the Uri lacks that parameter.
     */
    private data object StoiximaPlayArgs : (Uri) -> Bundle {
        override fun invoke(uri: Uri) = bundleOf(
            Pair(
                OpapStoreRichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.queryKey,
                uri.getQueryParameter(OpapStoreRichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.queryKey),
            ),
        )
    }

    /**
     * Ignores the Uri and always puts true under the Virtuals Play query key.
     */
    private data object VirtualsPlayArgs : (Uri) -> Bundle {
        override fun invoke(uri: Uri) = bundleOf(
            Pair(
                OpapStoreRichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY.queryKey,
                true,
            ),
        )
    }
}
