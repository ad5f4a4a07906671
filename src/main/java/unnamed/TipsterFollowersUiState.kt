/*
 * Compose UI state for a followers screen, covering search text, category tabs, member and store
 * lists, and an empty-message resource. Each field is snapshot state, so Compose readers observe
 * every write. initCategories builds the category tabs once and aligns the selected category and
 * its text resource with the requested tab.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class TipsterFollowersUiState(
    val searchText: MutableState<String> = mutableStateOf(""),
    val categories: SnapshotStateList<FollowerCategory> = SnapshotStateList(),
    val selectedCategory: MutableState<FollowType> = mutableStateOf(FollowType.FOLLOWERS),
    val selectedCategoryTextRes: MutableState<Int> = mutableIntStateOf(ResourceIds.followers),
    val followers: MutableState<List<FollowerMember>> = mutableStateOf(emptyList()),
    val following: MutableState<List<FollowerMember>> = mutableStateOf(emptyList()),
    val members: MutableState<List<FollowerMember>> = mutableStateOf(emptyList()),
    val emptyMessage: MutableState<Int> = mutableIntStateOf(ResourceIds.empty_message),
    val stores: MutableState<List<FollowerStore>> = mutableStateOf(emptyList())
) {

    /**
     * Adds a followers tab and, when iStore is false, a following tab. Each tab's isSelected is
     * true only when categoryValueRes equals that tab's resource.
     */
    fun initCategories(categoryValueRes: Int, iStore: Boolean) {
        // Repeated calls add no duplicate tabs and leave the current selection unchanged.
        if (categories.isEmpty()) {
            selectedCategoryTextRes.value = categoryValueRes

            FollowerCategory(
                category = TipsterCategoryUiItem(
                    valueRes = ResourceIds.followers,
                    isSelected = mutableStateOf(categoryValueRes == ResourceIds.followers)
                ),
                followType = FollowType.FOLLOWERS,
                event = MyProfileFollowersTab()
            ).also { categories.add(it) }

            if (!iStore) {
                FollowerCategory(
                    category = TipsterCategoryUiItem(
                        valueRes = ResourceIds.following,
                        isSelected = mutableStateOf(categoryValueRes == ResourceIds.following)
                    ),
                    followType = FollowType.FOLLOWING,
                    event = MyProfileFollowingTab()
                ).also { categories.add(it) }
            }

            // Any other resource id leaves selectedCategory unchanged, although
            // selectedCategoryTextRes was already set to that id.
            when (categoryValueRes) {
                ResourceIds.followers -> selectedCategory.value = FollowType.FOLLOWERS
                ResourceIds.following -> selectedCategory.value = FollowType.FOLLOWING
            }
        }
    }

}
