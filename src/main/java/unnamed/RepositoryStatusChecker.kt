/*
 * Reports whether the communication preferences store holds consent.
 */
package unnamed

class RepositoryStatusChecker(private val repository: CommunicationPrefsStore) {
    operator fun invoke(): Boolean = repository.hasConsent()
}
