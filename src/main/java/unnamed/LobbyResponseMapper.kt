package unnamed

import gr.dorberen.store.data.lobby.model.RemoteBanner
import gr.dorberen.store.data.lobby.model.RemoteLobbyGame
import gr.dorberen.store.data.lobby.model.RemoteLobbyResponse
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.inbox.richinbox.entity.RichInboxDeeplinks
import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType
import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

import java.util.UUID

class LobbyResponseMapper(
    private val loyaltyAboutMapper: AboutLoyaltyMapper
) {

    /**
     * Each banner is inserted at index 0, so the last game's banner ends up first, and all of them
     * come before the banners already in the list. A null isLoyalty adds none.
     */
    private fun addLoyaltyPromotionBanners(
        games: List<LobbyGame>,
        promotionBanners: MutableList<LobbyBanner>,
        isLoyalty: Boolean?
    ) {
        games.forEach {
            when (isLoyalty) {
                true -> it.loyaltyBanner?.run { promotionBanners.add(0, this) }
                false -> it.nonLoyaltyBanner?.run { promotionBanners.add(0, this) }
                else -> {}
            }
        }
    }

    /**
     * Returns null unless both the en and gr strings are non-empty. The uri fills the title for
     * both languages, and the banner strings go into textColor. The id is a fresh random UUID on
     * each call, so it differs after every mapping.
     */
    private fun buildBanner(banner: RemoteLocaleString?, uri: String): LobbyBanner? {
        return if (banner?.en.isNullOrEmpty() || banner?.gr.isNullOrEmpty()) {
            null
        } else {
            LobbyBanner(
                id = UUID.randomUUID().toString(),
                title = LocalizedText(uri, uri),
                textColor = LocalizedText(banner?.en, banner?.gr),
                url = LocalizedText("", ""),
                buttonText = LocalizedText("", ""),
                textBody = "",
                imageUrl = LocalizedText("", ""),
                bannerButtonType = LoyaltyLobbyButtonType.NO_BUTTON
            )
        }
    }

    /**
     * Keeps only banners of the given type and drops those without an id. A null list gives an
     * empty result, and any missing localized field becomes an empty string.
     */
    private fun mapBanners(
        banners: List<RemoteBanner>?,
        type: String
    ): List<LobbyBanner> {
        return banners
            ?.filter { it.type == type }
            ?.mapNotNull { remote ->
                remote.id?.let {
                    LobbyBanner(
                        id = it,
                        title = LocalizedText(
                            remote.title?.en.orEmpty(), remote.title?.gr.orEmpty()
                        ),
                        textColor = LocalizedText(
                            remote.textColor?.en.orEmpty(), remote.textColor?.gr.orEmpty()
                        ),
                        url = LocalizedText(
                            remote.url?.en.orEmpty(), remote.url?.gr.orEmpty()
                        ),
                        buttonText = LocalizedText(
                            remote.buttonText?.en.orEmpty(), remote.buttonText?.gr.orEmpty()
                        ),
                        textBody = remote.text.orEmpty(),
                        imageUrl = LocalizedText(
                            remote.photos?.en.orEmpty(), remote.photos?.gr.orEmpty()
                        ),
                        bannerButtonType = remote.buttonType ?: LoyaltyLobbyButtonType.NO_BUTTON
                    )
                }
            }.orEmpty()
    }

    /**
     * Games lacking an image or type are dropped. A null id gives priority 0. One deeplink is
     * built per game and shared by both of its banners.
     */
    private fun mapGames(games: List<RemoteLobbyGame>?): List<LobbyGame> {
        return games?.mapNotNull {
            if (it.img != null && it.type != null) {
                when (it.type!!) {
                    LobbyGameType.TIPSTER -> {
                        val deeplink = RichInboxDeeplinks.TIPSTER.buildDeeplink()
                        LobbyGame(
                            imageUrl = it.img!!,
                            type = it.type!!,
                            priority = it.id ?: 0,
                            text = it.text.orEmpty(),
                            loyaltyButtonText = LocalizedText(
                                it.loyaltyButtonText?.en.orEmpty(),
                                it.loyaltyButtonText?.gr.orEmpty()
                            ),
                            nonLoyaltyButtonText = LocalizedText(
                                it.nonLoyaltyButtonText?.en.orEmpty(),
                                it.nonLoyaltyButtonText?.gr.orEmpty()
                            ),
                            loyaltyBanner = buildBanner(
                                it.loyaltyBanner,
                                deeplink
                            ),
                            nonLoyaltyBanner = buildBanner(
                                it.nonLoyaltyBanner,
                                deeplink
                            )
                        )
                    }
                }
            } else {
                null
            }
        } ?: emptyList()
    }

    /**
     * Promotion banners are the remote "promotion" entries, preceded by the game banners chosen by
     * isLoyalty. A null remainingTime stays null instead of being converted to millis.
     */
    fun mapResponse(response: RemoteLobbyResponse, isLoyalty: Boolean?): LobbyState {
        val games = mapGames(response.games)
        val promotionBanners = mapBanners(response.banners, "promotion")
            .toMutableList()
            .apply {
                addLoyaltyPromotionBanners(games, this, isLoyalty)
            }

        return LobbyState(
            promotionBanners = promotionBanners,
            usefulBanners = mapBanners(response.banners, "main"),
            matchBanners = mapBanners(response.banners, "matches"),
            about = loyaltyAboutMapper.toAboutContent(response.about),
            games = games,
            loyaltyId = response.loyaltyId,
            remainingTime = response.remainingTime?.let { toMillis(it) },
            tipsterCustomerId = response.tipster.toValidTipsters()
        )
    }

    companion object
}
