/*
 * Holds a user-existence reply; every property is nullable, so an absent or JSON-null property
 * stays null.
 */
package gr.dorberen.store.data.onboarding.existence

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

@JsonClass(generateAdapter = true)
data class RemoteUserExistenceResponse(
    val msisdn: String?,
    val uuid: String?,
    val loyalty: Boolean?,
    val playerMessagePreferences: List<CommunicationPref>?
)
