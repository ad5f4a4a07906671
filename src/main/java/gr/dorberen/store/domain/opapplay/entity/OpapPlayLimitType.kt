/*
 * Lists limit kinds; OpapPlayLimitTypeAdapter never yields UNKNOWN, returning null instead.
 */
package gr.dorberen.store.domain.opapplay.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayLimitType {
    MONEY,
    TIME,
    UNKNOWN,
}
