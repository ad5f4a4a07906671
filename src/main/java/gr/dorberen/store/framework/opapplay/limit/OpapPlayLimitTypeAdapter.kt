/*
 * Moshi adapter that maps the strings MONEY or TIME to OpapPlayLimitType.
 */
package gr.dorberen.store.framework.opapplay.limit

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.opapplay.entity.OpapPlayLimitType

class OpapPlayLimitTypeAdapter {
    @FromJson
    fun fromJson(value: String): OpapPlayLimitType? {
        // Any other string gives null, not OpapPlayLimitType.UNKNOWN.
        return when (value) {
            "MONEY" -> OpapPlayLimitType.MONEY
            "TIME" -> OpapPlayLimitType.TIME
            else -> null
        }
    }
}
