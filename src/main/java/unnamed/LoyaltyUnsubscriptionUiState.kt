/*
 * Holds the unsubscribe screen's checkbox state and navigation signal, plus the callbacks the
 * screen invokes for its agree and unsubscribe actions.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoyaltyUnsubscriptionUiState(
    val checked: MutableState<Boolean> = mutableStateOf(false),
    val navigateToLobby: NavigationState<Unit> = NavigationState(),

    val onAgreeToUnsubscribeClicked: () -> Unit,
    val onUnsubscribeClicked: () -> Unit
)
