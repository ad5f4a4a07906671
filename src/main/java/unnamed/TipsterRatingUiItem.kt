/*
 * Holds a tipster's rating display values, defaulting to zero; totalRating is Compose state, so
 * its readers recompose when it changes without the item being copied.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterRatingUiItem(
    val totalRating: MutableState<String> = mutableStateOf("0.0"),
    val votes: Int = 0,
    val profit: Double = 0.0,
    val frequency: Double = 0.0,
    val betChoices: Double = 0.0,
    val isRatingClickable: Boolean = true,
    val starUiItems: List<TipsterRatingStarUiItem> = listOf()
)
