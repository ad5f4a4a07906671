/*
 * Holds draw counts and number statistics over a dateFrom to dateTo range.
 */
package unnamed

data class Statistics(
    val dateFrom: Long,
    val dateTo: Long,
    val drawCount: Int,
    val normalNumbers: List<StatisticNumber>,
    val specialNumbers: List<StatisticNumber>
)
