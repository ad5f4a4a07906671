/*
 * UI model for one tipster slip; favorite, selection and favorite count are Compose states that
 * change without replacing the item.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class TipsterSlipUiItem(
    val id: String,
    val loyaltyId: String?,
    val time: Long,
    val showDate: String,
    val nickname: String,
    val avatar: String?,
    val isFavorite: MutableState<Boolean>,
    val isSelected: MutableState<Boolean>,
    val totalFavorites: MutableState<String>,
    val bets: List<TipsterBetUiItem>
)
