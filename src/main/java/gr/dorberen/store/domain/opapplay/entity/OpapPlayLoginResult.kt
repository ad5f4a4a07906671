/*
 * Lists the outcomes a login attempt can end in: success or a failure reason.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayLoginResult {
    SUCCESS,
    INVALID_CREDENTIALS,
    ACCOUNT_LOCKED,
    ACCOUNT_CLOSED,
    FAILURE,
}
