/*
 * Converts loyalty about-content into a UI state by prefixing each relative image and icon path
 * with a fixed host and wrapping the header image and the page list in Compose mutable states.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class AboutLoyaltyMapper2() {

    fun toLoyaltyAboutUi(aboutLoyaltyContent: AboutLoyaltyContent): LoyaltyAboutUiState {
        // A null header image path falls back to an empty string, so the image becomes just the
        // host prefix.
        val image = mutableStateOf("https://rewards.example${aboutLoyaltyContent.imageUrl.text ?: ""}")
        val pages = mutableStateOf<List<AboutItem>?>(aboutLoyaltyContent.pages.map {
            AboutItem(
                description = it.text,
                top = it.subtitle,
                // the about answer's pages carry no button
                buttonUrl = null,
                buttonText = null,
                image = "https://rewards.example${it.imageUrl}",
                icon = "https://rewards.example${it.icon}",
                iconText = it.title
            )
        })
        return LoyaltyAboutUiState(
            imageUrl = image,
            items = pages
        )
    }
}
