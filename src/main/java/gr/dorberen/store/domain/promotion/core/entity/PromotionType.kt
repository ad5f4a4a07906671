/*
 * Pairs each promotion constant with a string value; @Keep asks the Android shrinker to retain the
 * class and its names.
 */
package gr.dorberen.store.domain.promotion.core.entity

import androidx.annotation.Keep

@Keep
enum class PromotionType(val value: String) {
    INSTANT_WIN("IW"),
}
