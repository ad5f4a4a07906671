/*
 * Connects the tipster profile screen to navigation: addTipsterProfile pushes a
 * TipsterProfileRoute, and tipsterProfileScreen registers a destination for that route. The
 * destination gets its view model from Hilt and collects UI state with the lifecycle. It then
 * picks a profile layout from three flags and draws a rating sheet over it.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterProfileViewModel

/**
 * Builds a route from the id and store flag, sets restoreState to false on it, and navigates
 * through navigateSafe.
 */
public fun NavController.addTipsterProfile(id: String, isStore: Boolean) {
  val route = TipsterProfileRoute(id, isStore)
  route.restoreState = false
  navigateSafe(route)
}

/**
 * opapStore reaches only the non-agent store-profile screen, and the rating toggle goes to
 * viewModel.onProfileRatingClicked only in the two to-tipster branches.
 */
public fun NavGraphBuilder.tipsterProfileScreen(
  opapStore: MutableState<StoreState?>,
  onBackClicked: () -> Unit,
  onSearchClicked: () -> Unit,
  onFollowersClicked: (String, Boolean) -> Unit,
  onFollowingClicked: (String, Boolean) -> Unit,
  onFollowingStoreClicked: (String) -> Unit,
  onTipsterClicked: (String) -> Unit,
  onNavigateToOB: () -> Unit,
  onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
  onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
): Unit {
  // An empty typeMap leaves the route's String and Boolean arguments to the default argument
  // types, and no deep links are registered for this destination.
  composable<TipsterProfileRoute>(
    typeMap= emptyMap(),
    deepLinks= emptyList(),
    enterTransition= ScreenEnterTransition,
    exitTransition= ScreenExitTransition,
    popEnterTransition= ScreenPopEnterTransition,
    popExitTransition= ScreenPopExitTransition,
    sizeTransform= null,
    content= {
      val viewModel = hiltViewModel<TipsterProfileViewModel>()
      val uiState by viewModel.uiState.collectAsStateWithLifecycle()

      Box { Column {
        // In the branches below, the first match wins. With isAgent false and both isOwnProfile
        // and isStoreProfile true, the own-profile screen is shown. An agent that is neither own
        // nor store falls to the last branch.
        TipsterChildToolbar(
          uiState= TipsterToolbarUiState(uiState.toolbarTitleRes),
          onBackClicked= onBackClicked,
          onSearchClicked= onSearchClicked,
        )
        // Means is main tipsters' profile
        if (uiState.isAgent.not() && uiState.isOwnProfile) TipsterMyTipsterProfileScreen(onFollowersClicked, onFollowingClicked, onFollowingStoreClicked)
        else if(uiState.isAgent.not() && uiState.isStoreProfile) TipsterToStoreProfileScreen(uiState.id, opapStore, onFollowersClicked, onTipsterClicked, onNavigateToOB, onNumberOfLikesOutcomeClicked, onNumberOfLikesSlipClicked)
        else if(uiState.isAgent.not() && uiState.isStoreProfile.not()) TipsterToTipsterProfileScreen(uiState.id, uiState.refreshProfile, onFollowersClicked, onFollowingClicked, onFollowingStoreClicked, { ratingUiItem, checked -> viewModel.onProfileRatingClicked(ratingUiItem, checked) }, onNavigateToOB, onNumberOfLikesSlipClicked)
        else if (uiState.isAgent && uiState.isOwnProfile) tipsterMyAgentProfileScreen(false, onFollowersClicked, onTipsterClicked)
        else if (uiState.isAgent && uiState.isStoreProfile) TipsterAgentToStoreProfileScreen(uiState.id, onFollowersClicked)
        // Means is Agent profile
        else TipsterAgentToTipsterProfileScreen(uiState.id, onFollowersClicked, onFollowingClicked, { ratingUiItem, checked -> viewModel.onProfileRatingClicked(ratingUiItem, checked) })
      }
      // The sheet comes after the Column inside the Box, so it is drawn on top of the profile,
      // using the current value of modalDisplayedVote.
      TipsterRateSheet(uiState.openModalSheet, uiState.modalDisplayedVote.value) }
    }
  )
}
