/*
 * Moshi adapter that converts a period string into an OpapPlayPeriodLimitType for the four known
 * periods.
 */
package gr.dorberen.store.framework.opapplay.limit

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.opapplay.entity.OpapPlayPeriodLimitType

class OpapPlayLimitPeriodAdapter {

    @FromJson
    fun fromJson(value: String): OpapPlayPeriodLimitType? {
        // An unrecognized string returns null rather than OpapPlayPeriodLimitType.UNKNOWN, so
        // callers see null for a period such as YEARLY.
        return when (value) {
            "DAILY" -> OpapPlayPeriodLimitType.DAILY
            "WEEKLY" -> OpapPlayPeriodLimitType.WEEKLY
            "MONTHLY" -> OpapPlayPeriodLimitType.MONTHLY
            "SESSION" -> OpapPlayPeriodLimitType.SESSION
            else -> null
        }
    }
}
