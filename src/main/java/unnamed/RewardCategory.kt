package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Which value of an item a filter matches; [RewardCategory.type] holds the ordinal. */
enum class RewardCategoryType { REWARDS_CATEGORY, GAME, VALUE }

/**
 * One filter chip of the my-rewards filters: [id] is matched against the item's value of [type]
 * (a [RewardCategoryType] ordinal); [selected] is the chip's state in the filters sheet.
 */
data class RewardCategory(
    val id: Int,
    val type: Int,
    @StringRes val labelRes: Int,
) {
    var selected: MutableState<Boolean> = mutableStateOf(false)
}
