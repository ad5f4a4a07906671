/*
 * Moshi adapter that maps the uppercase vendor codes in JSON to OpapPlayVendorType and back.
 */
package gr.dorberen.store.data.opapplay.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import gr.dorberen.store.domain.opapplay.entity.OpapPlayVendorType

class OpapPlayVendorTypeAdapter {

    /**
     * Only the exact uppercase codes match. "igt" or any other string gives null.
     */
    @FromJson
    fun fromJson(value: String): OpapPlayVendorType? = when(value) {
        "SG" -> OpapPlayVendorType.SG
        "EGT" -> OpapPlayVendorType.EGT
        "IGT" -> OpapPlayVendorType.IGT
        "SYNOT" -> OpapPlayVendorType.SYNOT
        "INSPIRED" -> OpapPlayVendorType.INSPIRED
        else -> null
    }

    /**
     * A null type writes null. The five listed constants mirror fromJson's strings.
     */
    @ToJson
    fun toJson(type: OpapPlayVendorType?): String? = when(type) {
        OpapPlayVendorType.IGT -> "IGT"
        OpapPlayVendorType.SG -> "SG"
        OpapPlayVendorType.EGT -> "EGT"
        OpapPlayVendorType.INSPIRED -> "INSPIRED"
        OpapPlayVendorType.SYNOT -> "SYNOT"
        else -> null
    }
}
