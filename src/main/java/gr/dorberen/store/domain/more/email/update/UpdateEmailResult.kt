/*
 * Enumerates the outcomes of an email update: success, generic failure, or a specific rejection
 * reason.
 */
package gr.dorberen.store.domain.more.email.update

import androidx.annotation.Keep

@Keep
enum class UpdateEmailResult {
    SUCCESS,
    FAILURE,
    VERIFICATION_EMAIL_MISSING,
    EMAIL_NOT_FREE,
    INVALID_EMAIL,
    CUSTOMERID_BAD_FORM,
    CONTACT_OPAP
}
