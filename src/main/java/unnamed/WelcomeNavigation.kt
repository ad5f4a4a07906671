/*
 * Registers the WelcomeRoute screen in a navigation graph with 400 ms slide transitions for
 * entering, exiting and popping. The screen gets the OnboardingViewModel scoped to the onboarding
 * route's back stack entry rather than its own. It passes that view model's navigation state to
 * WelcomeScreen and forwards its route side effects to handleNavigationEvent.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.onboarding.OnboardingViewModel

fun NavGraphBuilder.addWelcomeDestination(
  getBackStackEntry: (route: NavigationRoute2) -> NavBackStackEntry,
  handleNavigationEvent: (NavigationEvent) -> Unit
) {
  screenViewComposable<WelcomeRoute>(
    enterTransition = {
      slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.End,
        tween(durationMillis = 400)
      )
    },
    exitTransition = {
      slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(durationMillis = 400)
      )
    },
    popEnterTransition = {
      slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.End,
        tween(durationMillis = 400)
      )
    },
    popExitTransition = {
      slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(durationMillis = 400)
      )
    },
  ) {

    // Keyed on the welcome entry, so the onboarding entry is looked up once per entry, not on
    // every recomposition.
    val onBoardingBackStackEntry = remember(it) {
      getBackStackEntry(OnboardingNavigationRoute)
    }

    val viewModel = hiltViewModel<OnboardingViewModel>(onBoardingBackStackEntry)

    // Kept as a State object rather than unwrapped, so WelcomeScreen reads the value itself.
    val state = viewModel.navigationState.collectAsStateWithLifecycle()

    // The value is cast to OnboardingSideEffects, which throws for any other type. navigate runs
    // during every composition of this screen and sends each event to handleNavigationEvent.
    val sideEffects by viewModel.routeState.collectAsStateWithLifecycle()

    (sideEffects as OnboardingSideEffects).navigate { event ->
      handleNavigationEvent(event)
    }

    WelcomeScreen(
      uiState = state,
    )
  }
}
