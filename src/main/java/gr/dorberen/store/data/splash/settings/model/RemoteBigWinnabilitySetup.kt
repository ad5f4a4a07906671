/*
 * Moshi model of the big_winnability object, whose enabled flag is a nullable String, so callers
 * compare text rather than a boolean.
 */
package gr.dorberen.store.data.splash.settings.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteBigWinnabilitySetup(
    val enabled: String?,
    val banner: RemoteLocaleString?,
    val description: RemoteLocaleString?,
)
