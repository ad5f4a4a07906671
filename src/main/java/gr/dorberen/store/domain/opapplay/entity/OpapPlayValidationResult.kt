/*
 * A two-valued outcome of a validation step: SUCCESS or FAILURE.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayValidationResult {
    SUCCESS,
    FAILURE,
}
