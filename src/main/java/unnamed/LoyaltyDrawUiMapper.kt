package unnamed

import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

/**
 * A loyalty draw of the lobby's lists as its card shows it: the tier it belongs to (from the player's [LoyaltyProgress]), its end
 * (active) or its draw date (archived, mapWithWinners when its details are known), and its prizes in one line.
 */
class LoyaltyDrawUiMapper {

    fun map(item: LoyaltyDrawSummary, tiers: LoyaltyProgress?): LoyaltyDrawUiItem? {
        val id = item.id ?: return null
        val end = item.dateEnd ?: 0L
        return LoyaltyDrawUiItem(
            id = id,
            status = item.status,
            title = item.title.orEmpty(),
            imageUrl = "https://loyalty.example${item.imagePath.orEmpty()}",
            dateTimestamp = end,
            date = end.formatMillis("dd MMM yyyy, HH:mm"),
            rewardsText = item.rewards.mapNotNull { it.reward.title?.text }.joinToString(", "),
            tier = tiers?.tiers?.firstOrNull { it.rank == item.tierName },
            showNormal = item.tierName == null || item.tierName == tiers?.user?.rank,
            drawType = item.drawType ?: DrawType.MONTHLY,
        )
    }

    /** An active draw whose details are known: its card gives the draw date of [details] where it has one. */
    fun mapWithWinners(item: LoyaltyDrawSummary, tiers: LoyaltyProgress?, details: Map<String, DrawDetails>): LoyaltyDrawUiItem? {
        val mapped = map(item, tiers) ?: return null
        val drawDate = details[mapped.id]?.drawDate ?: return mapped
        return mapped.copy(date = drawDate.formatMillis("dd MMM yyyy, HH:mm"))
    }

    fun mapArchived(item: LoyaltyDrawSummary, tiers: LoyaltyProgress?): LoyaltyDrawUiItem? =
        map(item, tiers)?.copy(showNormal = false)
}
