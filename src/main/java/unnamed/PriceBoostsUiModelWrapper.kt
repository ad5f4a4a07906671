package unnamed

/**
 * A data class, so isExpanded changes through copy() with the same id.
 */
data class PriceBoostsUiModelWrapper(
    val id: String,
    val header: String,
    val isOutright: Boolean,
    val isExpanded: Boolean,
    val items: ChipListState<PriceBoostUiModel>,
)
