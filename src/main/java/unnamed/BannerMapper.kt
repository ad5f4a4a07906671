/*
 * Converts lobby banners into display items, prefixing photo paths with a fixed host and
 * defaulting missing texts to empty strings.
 */
package unnamed

class BannerMapper {
    /**
     * A null list yields one default item, while an empty list yields an empty list.
     */
    fun mapBanners(banners: List<LobbyBanner>?): List<LoyaltyLobbyBannerItem> =
        banners?.map {
            LoyaltyLobbyBannerItem(
                id = it.id,
                photoUrl = "https://portal.example${it.photoUrl.text}",
                title = it.title.text ?: "",
                description = it.text.text ?: "",
                textColor = it.textColor.convertToIntColor(),
                buttonText = it.buttonText.text ?: "",
                buttonType = it.buttonType,
                type = BannerType.SIMPLE_BANNER
            )
        } ?: listOf(LoyaltyLobbyBannerItem())
}
