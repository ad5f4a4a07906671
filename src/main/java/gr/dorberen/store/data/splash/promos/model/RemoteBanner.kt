/*
 * Describes one promotional banner whose image and link are locale-dependent strings, all fields
 * optional.
 */
package gr.dorberen.store.data.splash.promos.model

import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteBanner(
    val id: String?,
    val img: RemoteLocaleString?,
    val url: RemoteLocaleString?,
)
