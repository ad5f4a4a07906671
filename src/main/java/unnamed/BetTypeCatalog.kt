/*
 * Holds a fixed, ordered list of four bet type names.
 */
package unnamed

object BetTypeCatalog {
    val betTypes: List<String> = listOf(
        "STANDOUT_TRICAST",
        "STANDOUT_FORECAST",
        "COMBINATION_QUINELLA",
        "TRIO"
    )
}
