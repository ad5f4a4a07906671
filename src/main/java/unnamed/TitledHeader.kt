/*
 * Sealed base for header variants, each with an optional resource id or title.
 */
package unnamed

sealed class TitledHeader(
    val titleRes: Int? = null,
    val title: String? = null
)
