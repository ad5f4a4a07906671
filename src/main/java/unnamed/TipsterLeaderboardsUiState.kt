package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the leaderboard screen state as separate MutableState fields, so the screen changes values
 * in place instead of copying this data class. Kotlin evaluates default arguments on each
 * constructor call, so every instance gets its own state objects.
 */
internal data class TipsterLeaderboardsUiState(
    val categories: List<TipsterCategory> = run {
        // Category 1: Current
        val currentCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                nameRes = LeaderboardStrings.currentTitle,
                isSelected = mutableStateOf(true)
            ),
            categoryState = mutableStateOf(LeaderboardCategory.CURRENT),
            isListCategory = mutableStateOf(true),
            subCategories = listOf(
                SubcategoryTab(
                    tabName = LeaderboardStrings.leaderboardTab,
                    hasPopup = mutableStateOf(true),
                    subCategoryState = mutableStateOf(LeaderboardTab2.LEADERBOARD),
                    categoryAction = LeaderboardAction()
                ),
                SubcategoryTab(
                    tabName = LeaderboardStrings.prizesTab,
                    hasPopup = mutableStateOf(false),
                    subCategoryState = mutableStateOf(LeaderboardTab2.PRIZES),
                    categoryAction = LeaderboardPrizesTab()
                )
            ),
            filters = listOf(
                FilterOption(mutableStateOf(true), LeaderboardStrings.allRegionsFilter, RegionFilterType.ALL),
                FilterOption(mutableStateOf(false), LeaderboardStrings.regionFilter, RegionFilterType.REGION)

            ),
            categoryAction = AllCategoryAction()
        )

        // Category 2: All Time
        val allTimeCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                nameRes = LeaderboardStrings.allTimeTitle,
                isSelected = mutableStateOf(false)
            ),
            categoryState = mutableStateOf(LeaderboardCategory.ALL_TIME),
            isListCategory = mutableStateOf(true),
            subCategories = mutableListOf(
                SubcategoryTab(
                    tabName = LeaderboardStrings.leaderboardTab,
                    hasPopup = mutableStateOf(true),
                    subCategoryState = mutableStateOf(LeaderboardTab2.LEADERBOARD),
                    categoryAction = LeaderboardAction()
                )
            ),
            filters = listOf(
                FilterOption(mutableStateOf(true), LeaderboardStrings.allRegionsFilter, RegionFilterType.ALL),
                FilterOption(mutableStateOf(false), LeaderboardStrings.regionFilter, RegionFilterType.REGION)
            ),
            categoryAction = CommunityLeaderboardAllTimeTab()
        )

        // Category 3: Previous leaderboards
        val prevCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                nameRes = LeaderboardStrings.previousTitle,
                isSelected = mutableStateOf(false)
            ),
            categoryState = mutableStateOf(LeaderboardCategory.PREVIOUS_LEADERBOARDS),
            isListCategory = mutableStateOf(false),
            subCategories = emptyList(),
            filters = emptyList(),
            categoryAction = CommunityLeaderboardPreviousTab()
        )

        // Category 4: Top winners
        val topWinnersCategory = TipsterCategory(
            category = TipsterCategoryUiItem(
                nameRes = LeaderboardStrings.topWinnersTitle,
                isSelected = mutableStateOf(false)
            ),
            categoryState = mutableStateOf(LeaderboardCategory.TOP_WINNERS),
            isListCategory = mutableStateOf(false),
            subCategories = emptyList(),
            filters = emptyList(),
            categoryAction = TopWinnersAction()
        )

        /**
         * The order is Current, All Time, Previous, Top winners. Only Current starts with
         * isSelected true, which matches the CURRENT and LEADERBOARD defaults below, so keep them
         * in step if the initial selection changes. The two list categories start with the ALL
         * region filter selected. Previous and Top winners have no tabs or filters.
         */
        listOf(currentCategory, allTimeCategory, prevCategory, topWinnersCategory)
    },
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val content: MutableState<ScoreCardContent> = mutableStateOf(TipsterNoLeaderboardContent()),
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
