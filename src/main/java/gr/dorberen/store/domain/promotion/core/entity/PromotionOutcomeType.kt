/*
 * Pairs each outcome constant with a string value; @Keep asks the Android shrinker to retain the
 * class and its names.
 */
package gr.dorberen.store.domain.promotion.core.entity

import androidx.annotation.Keep

@Keep
enum class PromotionOutcomeType(val value: String) {
    REAL_MONEY("RealMoney"),
}
