/*
 * Holds a DrawDay key with the title and subtitle shown for it.
 */
package unnamed

data class DayDurationModel(
    val key: DrawDay,
    val title: String,
    val subtitle: String,
)
