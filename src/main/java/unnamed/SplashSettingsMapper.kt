/*
 * Turns the remote app-settings response into a SplashSettings value. It copies the settings
 * fields across and maps banners and the big-winnability setup through two private helpers. A null
 * settings object leaves every settings-derived field null, while banners are read from the
 * response's top level.
 */
package unnamed

import gr.dorberen.store.data.splash.settings.model.RemoteAppSettingsResponse
import gr.dorberen.store.data.splash.settings.model.RemoteBigWinnabilitySetup
import gr.dorberen.store.data.splash.settings.model.RemoteSplashBanner

class SplashSettingsMapper {
    fun mapSettings(response: RemoteAppSettingsResponse): SplashSettings {
        val settings = response.settings
        return SplashSettings(
            chatbotVisible = settings?.chatbotVisible,
            splashBannersVisible = settings?.splashBannersVisible,
            disableClones = settings?.disableClones,
            banners = mapBanners(response.banners),
            footballPartyUrl = settings?.footballPartyUrl,
            bigWinnabilitySetup = mapBigWinnability(settings?.bigWinnabilitySetup),
            pollInStoreText = settings?.pollInStoreText
        )
    }

    private fun mapBanners(banners: List<RemoteSplashBanner?>?): List<PromoItem>? {
        // Null entries are dropped; a null list stays null, while an empty list maps to an empty
        // list.
        return banners?.mapNotNull { banner ->
            banner?.let {
                PromoItem(
                    imageUrl = it.img?.localized,
                    clickUrl = it.url?.localized
                )
            }
        }
    }

    private fun mapBigWinnability(
        remoteSetup: RemoteBigWinnabilitySetup?
    ): BigWinnabilitySetup? =
        remoteSetup?.let {
            // Both LocalizedText values are always built, so a null banner or description yields
            // en and gr as null.
            BigWinnabilitySetup(
                enabled = it.enabled == "1",
                banner = LocalizedText(
                    en = it.banner?.en,
                    gr = it.banner?.gr
                ),
                description = LocalizedText(
                    en = it.description?.en,
                    gr = it.description?.gr
                )
            )
        }
}
