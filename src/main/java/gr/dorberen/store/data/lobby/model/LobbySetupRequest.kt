/*
 * The lobby setup request body: msisdn may be null, but uuid and pam_id are required.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LobbySetupRequest(val msisdn: String?, val uuid: String, @Json(name = "pam_id") val pamId:
String) {

}
