/*
 * Converts communication channel names between their JSON strings and the CommunicationChannel
 * enum in both directions, matching the five names exactly and case-sensitively.
 */
package gr.dorberen.store.framework.onboarding.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel

class CommunicationChannelTypeAdapter {

    @FromJson
    fun fromJson(value: String?): CommunicationChannel? {
        // Any string outside the five listed, including another case such as "sms", or a null
        // input, decodes to null instead of failing the parse.
        return when (value) {
            "SMS" -> CommunicationChannel.SMS
            "CALL" -> CommunicationChannel.CALL
            "EMAIL" -> CommunicationChannel.EMAIL
            "VIBER" -> CommunicationChannel.VIBER
            "PUSH_NOTIFY" -> CommunicationChannel.PUSH_NOTIFY
            else -> null
        }
    }

    @ToJson
    fun toJson(type: CommunicationChannel?): String? {
        // The else branch catches a null input and any constant not listed above, and both encode
        // as null.
        return when (type) {
            CommunicationChannel.EMAIL -> "EMAIL"
            CommunicationChannel.PUSH_NOTIFY -> "PUSH_NOTIFY"
            CommunicationChannel.SMS -> "SMS"
            CommunicationChannel.VIBER -> "VIBER"
            CommunicationChannel.CALL -> "CALL"
            else -> null
        }
    }
}
