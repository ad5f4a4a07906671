/*
 * Groups price-boost items under one header, with an id and expanded/outright flags.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

data class PriceBoostsUiModelWrapper(
    val id: String,
    val header: String,
    val isOutright: Boolean,
    val isExpanded: Boolean,
    val items: ImmutableList<PriceBoostsUiModel>,
)
