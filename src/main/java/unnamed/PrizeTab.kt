package unnamed

/**
 * Sealed class representing the tabs of the draws and prizes lists.
 *
 * @param titleResId Resource ID for the tab title text.
 */
sealed class PrizeTab(val titleResId: Int) {
    /**
     * Tab showing active draws.
     */
    data object ActiveDrawsTab : PrizeTab(ResourceIds.td)

    /**
     * Tab showing saved draws.
     */
    data object SavedDrawsTab : PrizeTab(ResourceIds.gg)

    /**
     * Tab showing active prizes.
     */
    data object ActivePrizesTab : PrizeTab(ResourceIds.vf)

    /**
     * Tab showing inactive prizes.
     */
    data object InactivePrizesTab : PrizeTab(ResourceIds.Df)

    /**
     * getActiveTabs returns the two draw tabs and getInactiveTabs the two prize tabs. Each call
     * builds a new list in declaration order.
     */
    companion object {
        /**
         * Gets the draw tabs: active and saved draws.
         */
        fun getActiveTabs(): List<PrizeTab> = listOf(ActiveDrawsTab, SavedDrawsTab)

        /**
         * Gets the prize tabs: active and inactive prizes.
         */
        fun getInactiveTabs(): List<PrizeTab> = listOf(ActivePrizesTab, InactivePrizesTab)
    }
}
