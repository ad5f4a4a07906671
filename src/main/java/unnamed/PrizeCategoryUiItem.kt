/*
 * Pairs a list of integer headers with a list of prize items.
 */
package unnamed

data class PrizeCategoryUiItem(
    val prizesHeaders: List<Int>,
    val prizes: List<PrizeUiItem>
)
