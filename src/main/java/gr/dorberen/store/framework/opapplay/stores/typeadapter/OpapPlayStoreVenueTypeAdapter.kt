/*
 * Moshi maps the venue type strings "OPAP STORE" and "OPAP PLAY" to enum values; any other string,
 * or null, yields null.
 */
package gr.dorberen.store.framework.opapplay.stores.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.opapplay.store.entity.OpapPlayStoreVenueType

class OpapPlayStoreVenueTypeAdapter {
    @FromJson
    fun fromJson(value: String?): OpapPlayStoreVenueType? = when (value) {
        "OPAP STORE" -> OpapPlayStoreVenueType.OPAP_STORE
        "OPAP PLAY" -> OpapPlayStoreVenueType.PLAY_STORE
        else -> null
    }
}
