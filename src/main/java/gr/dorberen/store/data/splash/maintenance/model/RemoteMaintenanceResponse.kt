/*
 * Holds three optional localized strings, url, message and background, read from a maintenance
 * response.
 */
package gr.dorberen.store.data.splash.maintenance.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
internal class RemoteMaintenanceResponse(
    val url: RemoteLocaleString?,
    val message: RemoteLocaleString?,
    val background: RemoteLocaleString?,
)
