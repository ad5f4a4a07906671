/*
 * Shows the signed-in user's own tipster profile screen and registers it as a route in a
 * navigation graph. The screen is connected to a Hilt view model and to navigation callbacks. The
 * view model's state is collected with lifecycle awareness and passed down to the screen. Most UI
 * events go to view model methods. Follower and following requests instead come back through state
 * fields, which are watched and forwarded to the caller's navigation lambdas. The profile load
 * starts once, when the composable first enters composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterMyTipsterProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun TipsterMyTipsterProfileScreen(
    onFollowersClicked: (String, Boolean) -> Unit,
    onFollowingClicked: (String, Boolean) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onFavoriteTeamClicked: (() -> Unit)? = null,
    onAvatarClicked: (() -> Unit)? = null,
    onChangeNicknameClicked: (() -> Unit)? = null
) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val vm = hiltViewModel<TipsterMyTipsterProfileViewModel>()

    val state by vm.uiState.collectAsStateWithLifecycle()

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Because the key is Unit, getMyProfile runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        vm.getMyProfile()
    }

    // Forward follower / following navigation requests from the state, then clear them
    LaunchedEffect(Unit) {
        // snapshotFlow emits whenever this value changes. Nulls are filtered, so only a set
        // request navigates. flowWithLifecycle stops collecting below STARTED, so navigation does
        // not fire while the screen is in the background.
        snapshotFlow { state.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                // The Boolean passed is always false here. collectLatest cancels unfinished
                // handling if a newer value arrives.
                onFollowersClicked(it, false)
                vm.clearSlipsDialog()
            }
    }
    LaunchedEffect(Unit) {
        // Same pattern as above, for following requests.
        snapshotFlow { state.onFollowingClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onFollowingClicked(it, false)
                vm.clearRateDialog()
            }
    }

    // Avatar, nickname and favorite-team taps do nothing when their optional lambdas are null.
    // Store taps skip the view model and navigate directly.
    TipsterMyProfileScreen(
        uiState = state,
        onRefreshClicked = vm::onPullToRefreshClicked,
        onAvatarClicked = { onAvatarClicked?.invoke() },
        onChangeNicknameClicked = { onChangeNicknameClicked?.invoke() },
        onFavoriteTeamClicked = { onFavoriteTeamClicked?.invoke() },
        onFollowersClicked = vm::onFollowersClicked,
        onFollowingClicked = vm::onRateClicked,
        onProfileCategorySelected = vm::onCategorySelected,
        onFollowingStoreClicked = { storeId -> onFollowingStoreClicked(storeId) },
        onPointsClicked = vm::onFollowingStoreClicked,
        onProfileInfoIconClicked = vm::onTabSelected,
        onMyProfileRatingClicked = vm::refreshRateState
    )
}

fun NavGraphBuilder.tipsterMyUserProfileScreen(
    onFollowersClicked: (String, Boolean) -> Unit,
    onFollowingClicked: (String, Boolean) -> Unit,
    onFollowingStoreClicked: (String) -> Unit,
    onFavoriteTeamClicked: () -> Unit,
    onAvatarClicked: () -> Unit,
    onChangeNicknameClicked: () -> Unit,
) {
    // This route always supplies non-null lambdas for the optional callbacks, so every tap here
    // has a handler.
    screenViewComposable<TipsterMyUserProfileRoute> {
        TipsterMyTipsterProfileScreen(
            onFollowersClicked = onFollowersClicked,
            onFollowingClicked = onFollowingClicked,
            onFollowingStoreClicked = onFollowingStoreClicked,
            onFavoriteTeamClicked = onFavoriteTeamClicked,
            onAvatarClicked = onAvatarClicked,
            onChangeNicknameClicked = onChangeNicknameClicked
        )
    }
}
