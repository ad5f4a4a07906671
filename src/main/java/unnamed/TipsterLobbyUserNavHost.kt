/*
 * Registers the tipster lobby as one destination of an outer graph and builds its screen: a
 * toolbar, a nested NavHost with its own controller, and a bottom bar. The view model's state
 * drives the nested graph: bottom bar clicks go to the view model, which emits routes that the
 * nested controller then follows. Clicks in nested screens that leave the lobby are forwarded to
 * the caller's callbacks, so the outer graph owns those moves.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.ui.tipster.lobby.tipster.viewmodel.TipsterLobbyUserViewModel

/**
 * The first value of leaderboardsDeeplink decides whether top winners open at launch, and the
 * second is passed to addTopWinners.
 */
fun NavGraphBuilder.tipsterHomeScreen(
    leaderboardsDeeplink: Pair<Boolean, Boolean>,
    isDeepLink: Boolean,
    opapStore: MutableState<StoreState?>,
    onHomeClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onNewsClicked: (String) -> Unit,
    onFollowersClicked: (String, Boolean) -> Unit,
    onFollowingClicked: (String, Boolean) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onTipsterClicked: (String) -> Unit,
    onNavigateToOB: () -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
    onFavoriteTeamClicked: () -> Unit,
    onAvatarClicked: () -> Unit,
    changeNicknameClicked: () -> Unit,
    onAccountDeleted: () -> Unit,
    onNotificationSettingsClicked: () -> Unit,
    onNumberOfLikesNewClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
) {
    screenViewComposable<TipsterHomeRoute> {
        val userViewModel = hiltViewModel<TipsterLobbyUserViewModel>()
        val uiState by userViewModel.uiState.collectAsStateWithLifecycle()
        // This controller is separate from the outer one, so routes navigated here stay inside the
        // lobby's NavHost.
        val navController = rememberNavController()

        // A navigate-up event does not pop the nested stack; it hands control back to the caller
        // through onHomeClicked.
        uiState
            .navigateUp
            .observe { route -> onHomeClicked() }

        // Routes chosen by the view model, for example after a bottom bar click, are applied to
        // the nested controller.
        uiState
            .navigateToRoute
            .observe { route ->
                // The route is flagged handled (observe clears it) before the nested controller
                // navigates to it.
                navController.navigateSafe(route)
            }

        // Opens the leaderboards when the screen was reached through a deeplink
        LaunchedEffect(Unit) {
            // With key Unit this runs once when the screen enters composition, so for the pair
            // (true, false) addTopWinners(false) is called a single time and not again on
            // recomposition.
            if (leaderboardsDeeplink.first) {
                navController.addTopWinners(leaderboardsDeeplink.second)
            }
        }

        Column {
            TipsterLobbyToolbar(
                titleRes = uiState.titleRes.value,
                onHomeClicked = { onHomeClicked() },
                onSearchClicked = { onSearchClicked() },
            )
            // Weight 1f gives the nested host all height left between toolbar and bottom bar; its
            // first destination comes from the view model's startScreen.
            NavHost(
                navController = navController,
                startDestination = uiState.startScreen.route,
                modifier = Modifier.weight(1f),
            ) {
                // A null tipster or store id becomes an empty string before reaching the caller,
                // and the feed's leaderboards request opens top winners with false.
                tipsterFeedScreen(
                    isDeepLink,
                    opapStore,
                    { onNewsClicked(it) },
                    { onTipsterClicked(it ?: "") },
                    { onFollowingStoreClicked(it ?: "") },
                    { onNavigateToOB() },
                    { navController.addTopWinners(false) },
                    { loyaltyId -> onTipsterClicked(loyaltyId) },
                    { onNumberOfLikesNewClicked(it) },
                    { onNumberOfLikesSlipClicked(it) },
                    { onNumberOfLikesOutcomeClicked(it) },
                )
                tipsterLeaderboardsScreen { onTipsterClicked(it) }
                // The favourites tab (TipsterMyFavoritesRoute, DrawerItem.ProfileItem).
                tipsterMyFavoritesScreen(
                    { onTipsterClicked(it ?: "") },
                    { onNavigateToOB() },
                    { onNumberOfLikesSlipClicked(it) },
                    { onNumberOfLikesOutcomeClicked(it) },
                )
                // The member's own profile (TipsterMyUserProfileRoute, the bottom bar's my profile).
                tipsterMyUserProfileScreen(
                    { id, isCurrentUser -> onFollowersClicked(id, isCurrentUser) },
                    { id, isCurrentUser -> onFollowingClicked(id, isCurrentUser) },
                    { storeId -> onFollowingStoreClicked(storeId) },
                    { onFavoriteTeamClicked() },
                    { onAvatarClicked() },
                    { changeNicknameClicked() },
                )
                // The more tab (TipsterMoreRoute, the bottom bar's last item).
                tipsterMoreScreen(
                    { onNotificationSettingsClicked() },
                    { onTermsAndConditionsClicked(it) },
                    { onAccountDeleted() },
                )
            }
            // Bottom bar clicks only notify the view model; nested navigation follows once it
            // emits navigateToRoute.
            TipsterBottomBarNavigation(
                items = uiState.bottomNavItems,
                onBottomNavItemClicked = { item -> userViewModel.navigateToNavItem(item) },
            )
        }

        // Back presses handled here only ask the view model to sync its selection.
        BackHandler { userViewModel.syncSelection() }
    }
}
