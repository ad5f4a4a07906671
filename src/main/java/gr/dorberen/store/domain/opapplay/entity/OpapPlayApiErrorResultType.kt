/*
 * Lists the result kinds an API error response can report, including success.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayApiErrorResultType {
    SUCCESS,
    INTERNAL_SERVER_ERROR,
    INVALID_DATA,
    ADDITIONAL_VALIDATION_PROBLEMS,
    INVALID_SECURITY_TOKEN,
}
