/*
 * Carries out sendVerificationCode solely by handing the contact id to the data source as its
 * contact key.
 */
package unnamed

class ContactDataRepository(
    private val dataSource: ContactKeyUpdater,
) : ContactVerificationRepository {
    override suspend fun sendVerificationCode(contactId: String) {
        dataSource.setContactKey(contactId)
    }
}
