/*
 * Lists limit periods; OpapPlayLimitPeriodAdapter maps four of them and never yields UNKNOWN.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayPeriodLimitType {
    DAILY,
    WEEKLY,
    MONTHLY,
    SESSION,
    UNKNOWN,
}
