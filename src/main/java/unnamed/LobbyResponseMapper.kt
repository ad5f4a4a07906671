/*
 * Turns the remote lobby response into a LobbySetup. Games are mapped first because their loyalty
 * or non-loyalty banners are pushed to the front of the promotion list. Remote banners are split
 * by exact type string into promotion, main and matches lists; banners of any other type are
 * dropped. The about section goes through the injected AboutLoyaltyMapper. The loosely typed
 * tipster value is reduced to a Boolean.
 */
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
     * Each game's chosen banner is inserted at index 0, so the game banners end up in reverse game
     * order ahead of the existing entries. For example, games A and B with banners a and b, added
     * to [p], give [b, a, p]. Games without the chosen banner add nothing, and a null isLoyalty
     * adds no banners at all.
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
     * Returns null unless both the en and gr strings are non-empty. The uri fills the url for
     * both languages, and the banner strings are its photo. The id is a fresh random UUID on
     * each call, so it differs after every mapping.
     */
    private fun buildBanner(banner: RemoteLocaleString?, uri: String): LobbyBanner? {
        // The safe calls make a null banner count as empty, so it also yields null.
        return if (banner?.en.isNullOrEmpty() || banner?.gr.isNullOrEmpty()) {
            null
        } else {
            LobbyBanner(
                id = UUID.randomUUID().toString(),
                title = LocalizedText("", ""),
                textColor = "",
                url = LocalizedText(uri, uri),
                buttonText = LocalizedText("", ""),
                text = LocalizedText("", ""),
                photoUrl = LocalizedText(banner?.en, banner?.gr),
                buttonType = LoyaltyLobbyButtonType.NO_BUTTON
            )
        }
    }

    /**
     * A null list gives an empty result, and entries without an id are dropped. Missing localized
     * strings become empty, and a missing button type becomes NO_BUTTON.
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
                        textColor = remote.textColor.orEmpty(),
                        url = LocalizedText(
                            remote.url?.en.orEmpty(), remote.url?.gr.orEmpty()
                        ),
                        buttonText = LocalizedText(
                            remote.buttonText?.en.orEmpty(), remote.buttonText?.gr.orEmpty()
                        ),
                        text = LocalizedText(
                            remote.text?.en.orEmpty(), remote.text?.gr.orEmpty()
                        ),
                        photoUrl = LocalizedText(
                            remote.photos?.en.orEmpty(), remote.photos?.gr.orEmpty()
                        ),
                        buttonType = remote.buttonType ?: LoyaltyLobbyButtonType.NO_BUTTON
                    )
                }
            }.orEmpty()
    }

    /**
     * Games lacking either an image or a game type are dropped, and a null list maps to an empty
     * one.
     */
    private fun mapGames(games: List<RemoteLobbyGame>?): List<LobbyGame> {
        return games?.mapNotNull {
            if (it.img != null && it.game != null) {
                when (it.game!!) {
                    LobbyGameType.TIPSTER -> {
                        // The loyalty and non-loyalty banners share this one deeplink as their
                        // url.
                        val deeplink = "examplestore://actions?deeplink=${RichInboxDeeplinks.TIPSTER.path}"
                        LobbyGame(
                            imageUrl = LocalizedText(it.img?.en, it.img?.gr),
                            type = it.game!!,
                            priority = it.id?.toIntOrNull() ?: 0,
                            text = LocalizedText(it.text?.en.orEmpty(), it.text?.gr.orEmpty()),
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
     * isLoyalty. A null banned time stays null instead of being converted to millis.
     */
    fun mapResponse(response: RemoteLobbyResponse, isLoyalty: Boolean?): LobbySetup {
        val games = mapGames(response.games)
        // The remote promotion entries come first, then addLoyaltyPromotionBanners prepends the
        // game banners ahead of them.
        val promotionBanners = mapBanners(response.banners, "promotion")
            .toMutableList()
            .apply {
                addLoyaltyPromotionBanners(games, this, isLoyalty)
            }

        // mapBanners filters the full banner list again for each type, so one remote banner can
        // only land in the list that matches its type.
        return LobbySetup(
            promotion = promotionBanners,
            loyaltyBanners = mapBanners(response.banners, "main"),
            matches = mapBanners(response.banners, "matches"),
            about = loyaltyAboutMapper.toAboutContent(response.about),
            games = games,
            loyaltyId = response.loyaltyId,
            bannedDate = response.banned?.toMillis(),
            isTipster = response.tipster.toValidTipsters()
        )
    }

    /**
     * The set-up's tipster entry comes as plain JSON: a flag, a number, or the player's tipster
     * ids. Anything present and not false, zero or empty makes the player a tipster.
     */
    private fun Any?.toValidTipsters(): Boolean = when (this) {
        is Boolean -> this
        is Number -> toInt() != 0
        is String -> isNotBlank()
        is Collection<*> -> isNotEmpty()
        is Map<*, *> -> isNotEmpty()
        else -> false
    }

    companion object
}
