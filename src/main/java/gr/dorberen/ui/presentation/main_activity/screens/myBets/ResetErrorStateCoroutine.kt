package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.AccountState
import unnamed.AccountUiState

/**
 * Clears the loaded state and the account data once the user is no longer logged in.
 */
internal suspend fun MyBetsViewModel.resetErrorState(
    account: AccountState
) {
    // A logged-in account leaves everything untouched; only a logout clears the flag, open bets
    // and account data.
    if (!account.isLoggedIn) {
        isSettledLoaded = false
        resetOpenBets()
        updateUiState(
            uiState.value.copy(
                accountState = AccountUiState(),
            )
        )
    }
}
