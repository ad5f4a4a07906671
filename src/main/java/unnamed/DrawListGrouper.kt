/*
 * Turns lists of active and archived loyalty draws into titled sections and publishes them,
 * together with any draw named by a deeplink, into a UI state. publishDraws groups each list by
 * draw type. Active groups are ordered by a chain of three comparators: newest date first, then
 * draws matching the current tier or having no tier, then greater showNormal. Archived groups are
 * ordered by newest date only. The deeplinked draw is looked up across both lists and emitted with
 * the participate flag.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

class DrawListGrouper {

    /**
     * Maps each draw type to its section title. Types not listed fall back to
     * R.string.loyalty_draws_other.
     */
    private val priorityByDrawType =
        mapOf(
            DrawType.DAILY to R.string.loyalty_draws_daily,
            DrawType.WEEKLY to R.string.loyalty_draws_weekly,
            DrawType.MONTHLY to R.string.loyalty_draws_monthly,
        )

    /**
     * Returns null for a null, empty or whitespace-only id; otherwise returns the first draw whose
     * id matches, or null when none does.
     */
    private fun findDrawById(
        drawsDistinct: List<LoyaltyDrawUiItem>,
        drawIdFromDeeplink: String?,
    ): LoyaltyDrawUiItem? {
        return if (drawIdFromDeeplink != null && !drawIdFromDeeplink.isBlank()) {
            drawsDistinct.find { draw -> draw.id == drawIdFromDeeplink }
        } else {
            null
        }
    }

    private fun groupActiveDraws(
        activeDraws: List<LoyaltyDrawUiItem>,
        currentTier: String?,
    ): List<DrawSection> {
        // groupBy keeps draw types in order of first appearance, so sections follow the input
        // order, not the order of priorityByDrawType.
        return activeDraws
            .groupBy { it.drawType }
            .mapNotNull { (drawType, draws) ->
                val mySort = DrawTimeComparator()
                // Example: two draws with equal timestamps, one whose tier rank equals currentTier
                // and one with another rank, sort with the matching one first; a draw with no tier
                // counts as matching.
                val tierPreferenceComparator = TierPreferenceComparator(mySort, currentTier)
                val sortedDraws =
                    draws.sortedWith(
                        FallbackDrawComparator(tierPreferenceComparator),
                    )

                if (sortedDraws.isEmpty()) {
                    null
                } else {
                    // Types missing from priorityByDrawType get the loyalty_draws_other title, so
                    // several such types each yield a separate section with the same title.
                    DrawSection(priorityByDrawType[drawType] ?: R.string.loyalty_draws_other, sortedDraws)
                }
            }
    }

    private fun groupArchivedDraws(archivedDraws: List<LoyaltyDrawUiItem>): List<DrawSection> {
        return archivedDraws
            .groupBy { it.drawType }
            .mapNotNull { (drawType, draws) ->
                val sortedDraws = draws.sortedWith(ArchivedDrawTimeComparator())

                if (sortedDraws.isEmpty()) {
                    null
                } else {
                    DrawSection(priorityByDrawType[drawType] ?: R.string.loyalty_draws_other, sortedDraws)
                }
            }
    }

    /**
     * An id present in both lists resolves to the active draw, because active draws come first in
     * the combined list that is searched.
     */
    fun publishDraws(
        state: LoyaltyDrawsUiState,
        activeDraws: List<LoyaltyDrawUiItem>,
        archivedDraws: List<LoyaltyDrawUiItem>,
        drawIdFromDeeplink: String?,
        participate: Boolean,
        currentTier: String?,
    ) {
        // With both lists empty, nothing is written, so the state keeps its earlier sections and
        // deeplink value.
        if (activeDraws.isEmpty() && archivedDraws.isEmpty()) return

        // Group active draws by type, sorted by date, tier and display flag
        val sortedActives = groupActiveDraws(activeDraws, currentTier)

        // Active sections are published as the first list in drawSections and archived sections as
        // the second.
        val sortedArchives = groupArchivedDraws(archivedDraws)

        // Process draw ID if valid
        val drawUiItem = findDrawById(activeDraws.plus(archivedDraws), drawIdFromDeeplink)

        // Assemble UI state
        state.drawSections.value = listOf(sortedActives, sortedArchives)

        // Publish the deeplinked draw (null if none) for navigation to its details
        state.navigateToDrawDetailsFromDeeplink.value =
            drawUiItem?.let { Pair(first = it, second = participate) }
    }

    /**
     * Orders by dateTimestamp descending, so the latest draw comes first: timestamps 100 and 200
     * sort as 200, then 100.
     */
    class DrawTimeComparator : Comparator<LoyaltyDrawUiItem> {
        override fun compare(o1: LoyaltyDrawUiItem, o2: LoyaltyDrawUiItem) =
            compareValues(o2.dateTimestamp, o1.dateTimestamp)
    }

    /**
     * Applies the tier test only when the dates tie, putting draws whose tier rank equals
     * currentTier, or which have no tier, ahead of the rest.
     */
    class TierPreferenceComparator(
        private val comparator: DrawTimeComparator,
        private val currentTier: String?,
    ) : Comparator<LoyaltyDrawUiItem> {
        override fun compare(o1: LoyaltyDrawUiItem, o2: LoyaltyDrawUiItem) =
            comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
                o2.tier?.rank == currentTier || o2.tier == null,
                o1.tier?.rank == currentTier || o1.tier == null,
            )
    }

    /**
     * Last tie-breaker: when date and tier preference both tie, the draw with the greater
     * showNormal comes first.
     */
    class FallbackDrawComparator(val comparator: TierPreferenceComparator) : Comparator<LoyaltyDrawUiItem> {
        override fun compare(o1: LoyaltyDrawUiItem, o2: LoyaltyDrawUiItem) =
            comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(o2.showNormal, o1.showNormal)
    }

    /**
     * Uses the same newest-first date order as DrawTimeComparator, applied alone to archived draws
     * with no tier or showNormal tie-breaks.
     */
    class ArchivedDrawTimeComparator : Comparator<LoyaltyDrawUiItem> {
        override fun compare(o1: LoyaltyDrawUiItem, o2: LoyaltyDrawUiItem) =
            compareValues(o2.dateTimestamp, o1.dateTimestamp)
    }
}
