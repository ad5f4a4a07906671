/*
 * Enumerates vendor identifiers; @Keep stops release code shrinking from removing these constants.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayVendorType {
    IGT,
    SG,
    EGT,
    INSPIRED,
    SYNOT,
}
