package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel

class CommunicationPrefMapper {

    private fun toMessageType(channel: CommunicationChannel): CommunicationPrefType {
        // The when has no else, so a new channel will not compile until it is mapped here.
        return when (channel) {
            CommunicationChannel.EMAIL -> CommunicationPrefType.EMAIL
            CommunicationChannel.PUSH_NOTIFY -> CommunicationPrefType.PUSH_NOTIFY
            CommunicationChannel.SMS -> CommunicationPrefType.SMS
            CommunicationChannel.VIBER -> CommunicationPrefType.VIBER
            CommunicationChannel.CALL -> CommunicationPrefType.CALL
        }
    }

    fun mapPreferences(items: List<CommunicationPref>): List<CommunicationPrefUiItem> {
        // Preferences without a messageType are dropped; a missing selected flag counts as
        // unselected, and every item is visible.
        return items.mapNotNull {
            CommunicationPrefUiItem(
                toMessageType(it.messageType ?: return@mapNotNull null),
                CommunicationPrefState(visible = true, selected = it.selected ?: false)
            )
        }
    }
}
