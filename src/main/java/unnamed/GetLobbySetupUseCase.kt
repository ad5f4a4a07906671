/*
 * Saves the given contact identifiers, any of which may be null, to the preferences store. Any
 * Exception from the store is logged and swallowed, so it never reaches the caller.
 */
package unnamed

import timber.log.Timber

class GetLobbySetupUseCase(
    private val repository: CommunicationPrefsStore
) {
    suspend operator fun invoke(
        msisdn: String?,
        uuid: String?,
        pamId: String?
    ){
        try {
            repository.saveContactDetails(
                msisdn = msisdn,
                uuid = uuid,
                pamId = pamId
            )
        } catch (e: Exception) {
            Timber.tag(GetLobbySetupUseCase::class.simpleName.toString()).e(e)
        }
    }
}
