/*
 * Observable Compose state for the settings screen: followed members, search text, and a string
 * resource id for the empty message.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

data class TipsterNotificationsSettingsUiState(
    val following: MutableState<List<FollowerMember>> = mutableStateOf(listOf()),
    val searchText: MutableState<String> = mutableStateOf(""),
    val emptyMessage: MutableState<Int> = mutableIntStateOf(R.string.loyaltyProgramDescription)
)
