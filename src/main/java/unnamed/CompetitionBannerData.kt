/*
 * Holds an optional banner icon URL and a click callback that does nothing by default.
 */
package unnamed

data class CompetitionBannerData(
    val iconUrl: String? = null,
    val onBannerClicked: () -> Unit = {}
)
