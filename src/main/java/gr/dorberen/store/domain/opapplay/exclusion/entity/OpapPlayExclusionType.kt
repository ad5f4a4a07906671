/*
 * Lists exclusion kinds; OpapPlayStoreExclusionTypeAdapter maps each one from a JSON string
 * spelled exactly like its name.
 */
package gr.dorberen.store.domain.opapplay.exclusion.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayExclusionType {
    FAMILY_BARRED,
    FORCED_EXCLUSION,
    SELF_EXCLUSION,
    TEMPORARY_SELF_EXCLUSION,
    INDEFINITE_SELF_EXCLUSION,
}
