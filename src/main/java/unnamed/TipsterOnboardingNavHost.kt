/*
 * Hosts the tipster onboarding flow: a NavHost holding the nickname and play-style screens fills
 * the space above a bottom bar. The destination follows uiState.currentPage rather than the nav
 * back stack. A lifecycle-bound collector navigates whenever the page index changes. The system
 * back button is routed to onPreviousClicked, and an error dialog covers the flow while
 * showErrorAlertDialog is true.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.collectLatest

@Composable
fun TipsterOnboardingNavHost(
    uiState: TipsterOnboardingUiState,
    bottomNavUiState: TipsterOnboardingBottomNavUiState,
    onPreviousClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onNicknameUpdated: (String) -> Unit,
    onAcceptTermsClicked: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
    navigateUp: () -> Unit
) {
    val navController = rememberNavController()
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()
    ) {
        NavHost(
            navController = navController,
            startDestination = TipsterOnboardingNicknameRoute,
            modifier = Modifier
                .weight(1f),
            builder = {
                tipsterNicknameScreen(
                    uiState = uiState,
                    onNicknameUpdated = onNicknameUpdated,
                    onAcceptTermsClicked = onAcceptTermsClicked,
                    onTermsAndConditionsClicked = onTermsAndConditionsClicked
                )
                addTipsterPlayStylesScreen(this)
            }
        )
        TipsterOnboardingBottomBar(uiState, bottomNavUiState, onPreviousClicked, onNextClicked)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keeps the navigation destination in sync with the current page
    LaunchedEffect(Unit) {
        // snapshotFlow turns the state read into a flow, and flowWithLifecycle pauses collection
        // while the lifecycle is below STARTED. collectLatest lets a newer index replace pending
        // work. An index outside screens, for example 3 with three screens, is ignored.
        snapshotFlow { uiState.currentPage.value }
            .flowWithLifecycle(lifecycle)
            .collectLatest { pageIndex ->
                if (pageIndex in uiState.screens.indices) {
                    navController.navigateSafe(uiState.screens[pageIndex])
                }
            }
    }

    // On the last page back is consumed and does nothing. On any other page it asks the caller to
    // step to the previous page.
    BackHandler(onBack = {
        if (uiState.currentPage.value != uiState.screens.size - 1) {
            onPreviousClicked()
        }
    })


    // The dialog's only action is navigateUp, which leaves onboarding instead of retrying.
    if (uiState.showErrorAlertDialog.value) {
        TipsterAlertDialog(
            title = stringResource(R.string.errorDialogTitle),
            description = stringResource(R.string.errorDialogDescription),
            confirmButtonTextRes = R.string.dialogButton,
            onConfirmButtonClicked = navigateUp
        )
    }
}
