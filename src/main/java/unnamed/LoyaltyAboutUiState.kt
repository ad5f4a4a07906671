/*
 * Compose state holders for an image URL, an item list that starts as null, a selected item and an
 * AboutItem navigation event.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoyaltyAboutUiState(
    val imageUrl: MutableState<String> = mutableStateOf(value = ""),
    val items: MutableState<List<AboutItem>?> = mutableStateOf(value = null),
    val page: MutableState<AboutItem?> = mutableStateOf(value = null),
    val navigateEvent: NavigationState<AboutItem> = NavigationState()
)
