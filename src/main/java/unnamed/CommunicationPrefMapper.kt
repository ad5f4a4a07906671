/*
 * Turns communication preferences into UI items, keeping only those whose message type is set.
 * Each item pairs the matching NotificationChannel2 with an always-enabled switch. The switch is
 * checked from the preference's selected flag, or unchecked when that flag is null.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel

class CommunicationPrefMapper {

    private fun toMessageType(channel: CommunicationChannel): NotificationChannel2 {
        // As an expression over the enum, this when must stay exhaustive, so a new
        // CommunicationChannel will not compile until it is mapped here.
        return when (channel) {
            CommunicationChannel.EMAIL -> NotificationChannel2.EMAIL
            CommunicationChannel.PUSH_NOTIFY -> NotificationChannel2.PUSH_NOTIFY
            CommunicationChannel.SMS -> NotificationChannel2.SMS
            CommunicationChannel.VIBER -> NotificationChannel2.VIBER
            CommunicationChannel.CALL -> NotificationChannel2.CALL
        }
    }

    fun mapPreferences(items: List<CommunicationPref>): List<CommunicationPrefUiItem> {
        // A null messageType drops the item through the labelled return. For example, [EMAIL/true,
        // null/true, SMS/null] yields EMAIL checked and SMS unchecked.
        return items.mapNotNull {
            CommunicationPrefUiItem(
                toMessageType(it.messageType ?: return@mapNotNull null),
                SwitchState(isEnabled = true, isChecked = it.selected ?: false)
            )
        }
    }
}
