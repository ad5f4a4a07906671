/*
 * Moshi adapter that maps an exclusion string to OpapPlayExclusionType when it equals a constant
 * name exactly; anything else, including null, yields null.
 */
package gr.dorberen.store.framework.opapplay.exclusion.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.opapplay.exclusion.entity.OpapPlayExclusionType

class OpapPlayStoreExclusionTypeAdapter {
    @FromJson
    fun fromJson(value: String?): OpapPlayExclusionType? {
        // Each branch repeats an enum constant's name, so a new constant needs a matching branch
        // here too, or it decodes as null.
        return when (value) {
            "FAMILY_BARRED" -> OpapPlayExclusionType.FAMILY_BARRED
            "FORCED_EXCLUSION" -> OpapPlayExclusionType.FORCED_EXCLUSION
            "SELF_EXCLUSION" -> OpapPlayExclusionType.SELF_EXCLUSION
            "TEMPORARY_SELF_EXCLUSION" -> OpapPlayExclusionType.TEMPORARY_SELF_EXCLUSION
            "INDEFINITE_SELF_EXCLUSION" -> OpapPlayExclusionType.INDEFINITE_SELF_EXCLUSION
            else -> null
        }
    }
}
