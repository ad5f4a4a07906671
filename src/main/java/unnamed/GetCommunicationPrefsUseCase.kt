package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

/** The player's communication preferences as last received. */
class GetCommunicationPrefsUseCase(private val repository: CommunicationPrefsStore) {
    operator fun invoke(): List<CommunicationPref> = repository.getCommunicationPrefs()
}
