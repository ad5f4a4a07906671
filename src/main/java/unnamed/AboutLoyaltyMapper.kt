/*
 * Maps a possibly null loyalty "about" response to screen content, turning every missing value
 * into an empty string. The screen background image, title and text keep both the en and gr
 * variants. Each page item takes only the already localized value of its fields.
 */
package unnamed

import gr.dorberen.store.data.loyalty.about.model.RemoteLoyaltyAboutContent

class AboutLoyaltyMapper {
    fun toAboutContent(response: RemoteLoyaltyAboutContent?): AboutLoyaltyContent {
        val backgroundImage = LocalizedText(
            en = response?.image?.en.orEmpty(),
            gr = response?.image?.gr.orEmpty()
        )
        val screenTitle = LocalizedText(
            en = response?.title?.en.orEmpty(),
            gr = response?.title?.gr.orEmpty()
        )
        val screenText = LocalizedText(
            en = response?.text?.en.orEmpty(),
            gr = response?.text?.gr.orEmpty()
        )

        // A null response or null pages list gives an empty page list. Every page also carries the
        // screen's English title as its fallback title.
        val pages = response?.pages?.map { page ->
            AboutLoyaltyPageItem(
                id = page.id.orEmpty(),
                title = page.title?.localized.orEmpty(),
                subtitle = page.subtitle?.localized.orEmpty(),
                text = page.text?.localized.orEmpty(),
                icon = page.icon.orEmpty(),
                imageUrl = page.image?.localized.orEmpty(),
                fallbackEnglishTitle = response?.title?.en.orEmpty(),
            )
        }.orEmpty()

        return AboutLoyaltyContent(
            imageUrl = backgroundImage,
            title = screenTitle,
            text = screenText,
            pages = pages
        )
    }
}
