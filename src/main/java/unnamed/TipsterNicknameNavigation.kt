/*
 * Registers the tipster nickname screen as a fade-animated destination. The onboarding UI state
 * and the callbacks are passed to the screen unchanged.
 */
package unnamed

import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.tipsterNicknameScreen(
    uiState: TipsterOnboardingUiState,
    onNicknameUpdated: (String) -> Unit,
    onAcceptTermsClicked: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
) {
    // The destination shows whatever uiState was passed in when the graph was built.
    fadeInOutComposable<TipsterOnboardingNicknameRoute> {
        TipsterNicknameScreen(
            uiState = uiState,
            onNicknameUpdated = onNicknameUpdated,
            onAcceptTermsClicked = { onAcceptTermsClicked(it) },
            onTermsAndConditionsClicked = { onTermsAndConditionsClicked(it) },
        )
    }
}
