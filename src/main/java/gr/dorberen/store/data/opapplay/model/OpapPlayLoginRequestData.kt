/*
 * Login credentials; the card id travels under the JSON key card_id.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayLoginRequestData(@Json(name = "card_id") val cardId: String, val password: String)
