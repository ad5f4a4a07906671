/*
 * Moshi model for the remote settings block, where each @Json annotation maps a snake_case key to
 * a property, and every field is nullable, so an absent key parses as null.
 */
package gr.dorberen.store.data.splash.settings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Flags arrive as nullable Int rather than Boolean, so callers interpret the numbers themselves.
 */
@JsonClass(generateAdapter = true)
data class RemoteAppSettings(
    @Json(name = "chat_visible")
    val chatbotVisible: Int?,
    @Json(name = "splash_banners_always_visible")
    val splashBannersVisible: Int?,
    @Json(name = "disable_clones")
    val disableClones: Int?,
    @Json(name = "football_party_url")
    val footballPartyUrl: String?,
    @Json(name = "big_winnability")
    val bigWinnabilitySetup: RemoteBigWinnabilitySetup?,
    @Json(name = "poll_in_store_text")
    val pollInStoreText: String? = null,
)
