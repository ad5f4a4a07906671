/*
 * Groups four Compose MutableState holders, so each field can change and recompose its readers
 * separately. The items start null and the sheet flag starts false. A data-class copy shares the
 * same holders.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterFavoriteUsersUiState(
    val favoriteUsers: MutableState<List<TipsterFavoriteUserUiItem>> = mutableStateOf(emptyList()),
    val newItem: MutableState<TipsterFeedItem.TipsterFeedNewUiItem?> = mutableStateOf(null),
    val slipItem: MutableState<TipsterSlipUiItem?> = mutableStateOf(null),
    val showBottomBottomSheet : MutableState<Boolean> = mutableStateOf(false)
)
