/*
 * Holds localized image, title and text plus a list of pages, all defaulting to empty.
 */
package unnamed

data class AboutLoyaltyContent(
    val imageUrl: LocalizedText = LocalizedText("",""),
    val title: LocalizedText = LocalizedText("",""),
    val text: LocalizedText = LocalizedText("",""),
    val pages: List<AboutLoyaltyPageItem> = emptyList()
)
