/*
 * Wraps a single mutable loyalty opt-in flag as its own type.
 */
package gr.dorberen.store.domain.more.changecommunication.entity

import androidx.annotation.Keep

@Keep
data class LoyaltyPref(
    var loyalty: Boolean
)
