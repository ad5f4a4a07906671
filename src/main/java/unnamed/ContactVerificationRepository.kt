/*
 * Suspending contract that asks for a verification code for one contact.
 */
package unnamed

public interface ContactVerificationRepository {
    public suspend fun sendVerificationCode(contactId: String)
}
