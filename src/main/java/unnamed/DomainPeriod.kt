/*
 * Nullable period data that can nest child periods recursively through its own periods list.
 */
package unnamed

data class DomainPeriod(
    val id: String?,
    val type: String?,
    val startTime: String?,
    val periodIndex: Int?,
    val order: Int?,
    val clock: PeriodState?,
    val facts: List<FactSource>?,
    val periods: List<DomainPeriod>?
)
