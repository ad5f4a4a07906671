package unnamed

import androidx.compose.runtime.mutableStateOf

class AboutLoyaltyMapper2() {

    fun toLoyaltyAboutUi(aboutLoyaltyContent: AboutLoyaltyContent): LoyaltyAboutUiState {
        // A null a() falls back to the bare host prefix.
        val image = mutableStateOf("https://rewards.example${aboutLoyaltyContent.imageUrl.a() ?: ""}")
        // There is one AboutItem per page in the same order, and an empty list yields no pages.
        val pages = mutableStateOf(aboutLoyaltyContent.pages.map {
            AboutItem(
                description = it.c(),
                top = it.g(),
                buttonUrl = it.e(),
                buttonText = it.f(),
                image = "https://rewards.example${it.d()}",
                icon = "https://rewards.example${it.b()}",
                iconText = it.a()
            )
        })
        return LoyaltyAboutUiState(
            imageUrl = image,
            pages = pages
        )
    }
}
