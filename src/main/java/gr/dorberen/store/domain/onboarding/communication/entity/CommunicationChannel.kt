/*
 * Lists the five channels that CommunicationPref.messageType can name.
 */
package gr.dorberen.store.domain.onboarding.communication.entity

import androidx.annotation.Keep

@Keep
enum class CommunicationChannel {
    EMAIL, PUSH_NOTIFY, SMS, VIBER, CALL
}
