/*
 * Holds a banner image URL, a description and a registration flag that defaults to true.
 */
package unnamed

data class AnniversaryUiItem(
    val bannerUrl: String,
    val description: String,
    val hasRegistered: Boolean = true
)
