package unnamed

import androidx.navigation.NavGraphBuilder

/**
 * The onboarding's step after the nickname: TipsterOnboardingUiState's screens name the welcome
 * route for it, the one step the host registers besides the nickname.
 */
fun addTipsterPlayStylesScreen(navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.fadeInOutComposable<TipsterOnboardingWelcomeRoute> {
        TipsterWelcomeComposables.TipsterWelcomeScreen()
    }
}
