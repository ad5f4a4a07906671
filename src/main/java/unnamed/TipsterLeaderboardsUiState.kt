/*
 * Holds the screen state for the tipster leaderboards. This covers the fixed set of categories
 * with their subtabs and region filters, plus loading flags, current content, dialog and
 * region-picker flags, and the loaded ranks. Nearly every field is a Compose MutableState, so UI
 * that reads .value recomposes when code writes to it, and state changes by mutating these holders
 * rather than by copying the class. Because data class copy() is shallow, a copied instance shares
 * the same holders as the original.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Default values are evaluated on each construction, so every instance gets its own category list
 * and state holders. The defaults start consistent: CURRENT, its LEADERBOARD subtab and the
 * all-regions filter are selected, matching selectedCategory and selectedSubcategory, but this
 * class does not sync the per-category isSelected flags with those fields afterwards. ranks is a
 * plain MutableList, so adding to it alone triggers no recomposition. isCustomSelection is false
 * only for CURRENT with a non-LEADERBOARD subtab: CURRENT plus PRIZES gives false, and CURRENT
 * plus LEADERBOARD gives true.
 */
data class TipsterLeaderboardsUiState(
    val categories: List<TipsterCategory> = run {
        // Category 1: Current
        val currentCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = LeaderboardStrings.currentTitle,
                isSelected = mutableStateOf(true)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.CURRENT),
            isClickable = mutableStateOf(true),
            subCategories = listOf(
                SubcategoryTab(
                    title = LeaderboardStrings.leaderboardTab,
                    isSelected = mutableStateOf(true),
                    type = mutableStateOf(LeaderboardTab2.LEADERBOARD),
                    event = LeaderboardAction()
                ),
                SubcategoryTab(
                    title = LeaderboardStrings.prizesTab,
                    isSelected = mutableStateOf(false),
                    type = mutableStateOf(LeaderboardTab2.PRIZES),
                    event = LeaderboardPrizesTab()
                )
            ),
            tabs = listOf(
                FilterOption(mutableStateOf(true), LeaderboardStrings.allRegionsFilter, RegionFilterType.ALL),
                FilterOption(mutableStateOf(false), LeaderboardStrings.regionFilter, RegionFilterType.REGION)

            ),
            tabAction = AllCategoryAction()
        )

        // Category 2: All Time
        val allTimeCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = LeaderboardStrings.allTimeTitle,
                isSelected = mutableStateOf(false)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.ALL_TIME),
            isClickable = mutableStateOf(true),
            subCategories = mutableListOf(
                SubcategoryTab(
                    title = LeaderboardStrings.leaderboardTab,
                    isSelected = mutableStateOf(true),
                    type = mutableStateOf(LeaderboardTab2.LEADERBOARD),
                    event = LeaderboardAction()
                )
            ),
            tabs = listOf(
                FilterOption(mutableStateOf(true), LeaderboardStrings.allRegionsFilter, RegionFilterType.ALL),
                FilterOption(mutableStateOf(false), LeaderboardStrings.regionFilter, RegionFilterType.REGION)
            ),
            tabAction = CommunityLeaderboardAllTimeTab()
        )

        // Category 3: Previous leaderboards
        val prevCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = LeaderboardStrings.previousTitle,
                isSelected = mutableStateOf(false)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.PREVIOUS_LEADERBOARDS),
            isClickable = mutableStateOf(false),
            subCategories = emptyList(),
            tabs = emptyList(),
            tabAction = CommunityLeaderboardPreviousTab()
        )

        // Category 4: Top winners
        val topWinnersCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                valueRes = LeaderboardStrings.topWinnersTitle,
                isSelected = mutableStateOf(false)
            ),
            groupBy = mutableStateOf(LeaderboardCategory.TOP_WINNERS),
            isClickable = mutableStateOf(false),
            subCategories = emptyList(),
            tabs = emptyList(),
            tabAction = TopWinnersAction()
        )

        /**
         * The list order is CURRENT, ALL_TIME, PREVIOUS_LEADERBOARDS, TOP_WINNERS. Only the first
         * two are clickable and carry subtabs and region filters. The last two have empty
         * subCategories and tabs, and CURRENT alone offers the PRIZES subtab.
         */
        listOf(currentCategory, allTimeCategory, prevCategory, topWinnersCategory)
    },
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val content: MutableState<ScoreCardContent> = mutableStateOf(TipsterNoLeaderboardUiItem()),
    var selectedCategory: MutableState<LeaderboardCategory> = mutableStateOf(LeaderboardCategory.CURRENT),
    var selectedSubcategory: MutableState<LeaderboardTab2> = mutableStateOf(LeaderboardTab2.LEADERBOARD),
    val showNotEligibleDialog: MutableState<Boolean> = mutableStateOf(false),
    val slipsNeeded: MutableState<String> = mutableStateOf(""),
    val selectedRegion: MutableState<String?> = mutableStateOf(null),
    val selectedRegionValue: MutableState<String?> = mutableStateOf(null),
    val showRegions: MutableState<Boolean> = mutableStateOf(false),
    val regions: MutableState<List<RegionUiItem>> = mutableStateOf(emptyList()),
    val isPaginateLoading: MutableState<Boolean> = mutableStateOf(false),
    val ranks: MutableList<Rank> = mutableListOf(),
    val showLeaderboardPopUp: MutableState<Boolean> = mutableStateOf(false),
    val isSortedByRating: MutableState<Boolean> = mutableStateOf(false)


) {
    /**
     * True when a category other than CURRENT is selected, or when the
     * leaderboard subcategory is selected.
     */
    val isCustomSelection: Boolean
        get() = selectedCategory.value != LeaderboardCategory.CURRENT || selectedSubcategory.value == LeaderboardTab2.LEADERBOARD
}
