package unnamed

class BannerMapper {
    fun mapBanners(banners: List<LobbyBanner>?): List<LoyaltyLobbyBannerItem> =
        banners?.map {
            LoyaltyLobbyBannerItem(
                bannerId = it.id,
                photoUrl = "https://portal.example${it.photoUrl.value}",
                title = it.title.value ?: "",
                description = it.text.value ?: "",
                textColor = it.textColor.convertToIntColor(),
                buttonText = it.buttonText.value ?: "",
                buttonType = it.buttonType,
                bannerType = BannerType.SIMPLE_BANNER
            )
        } ?: listOf(LoyaltyLobbyBannerItem())
}
