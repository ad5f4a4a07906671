/*
 * Holds the state of the loyalty subscription screen. Its MutableState fields recompose readers
 * when they change, and the three click callbacks must be supplied by the creator. The two
 * NavigationState values target the success screen and a terms web view.
 */
package unnamed

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoyaltySubscriptionUiState(
    val imageUrl: MutableState<String> = mutableStateOf(""),
    val title: MutableState<String> = mutableStateOf(""),
    val text: MutableState<String> = mutableStateOf(""),
    val checked: MutableState<Boolean> = mutableStateOf(false),
    val onAgreeToSubscribeClicked: () -> Unit,
    val onSubscribeClicked: () -> Unit,
    val onTermsClicked: (String) -> Unit,

    val navigateToSubscriptionSuccess: NavigationState<Unit> = NavigationState(),
    val navigateToTermsWebView: NavigationState<Pair<Int, Bundle>> = NavigationState(),
)
