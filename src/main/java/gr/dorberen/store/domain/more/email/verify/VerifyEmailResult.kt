/*
 * Enumerates the outcomes of email verification, separating token errors from missing player or
 * pending records.
 */
package gr.dorberen.store.domain.more.email.verify

import androidx.annotation.Keep

@Keep
enum class VerifyEmailResult {
    SUCCESS,
    FAILURE,
    EXPIRED_VERIFICATION_TOKEN,
    INVALID_VERIFICATION_TOKEN,
    VERIFICATION_TOKEN_MISSING,
    PLAYER_NOT_FOUND,
    PENDING_NOT_FOUND,
    CONTACT_OPAP
}
