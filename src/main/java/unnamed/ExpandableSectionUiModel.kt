package unnamed

/**
 * One event's boosted selections under a header that expands and collapses (groupByHeader).
 */
data class ExpandableSectionUiModel(
    val title: String,
    val subtitle: String,
    val isOutright: Boolean,
    val isExpanded: Boolean,
    val items: ListSlice<PriceBoostsUiModel>,
)
