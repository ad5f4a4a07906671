/*
 * Maps draw status strings from JSON to DrawStatus through Moshi's @FromJson hook.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus

internal class LoyaltyDrawStatusAdapter {
    @FromJson
    fun fromJson(value: String?): DrawStatus? {
        // Both "completed" and "inactive" become ARCHIVED, so the two cannot be told apart
        // afterwards; null, unknown or differently cased text gives null.
        return when (value) {
            "running" -> DrawStatus.ACTIVE
            "completed" -> DrawStatus.ARCHIVED
            "inactive" -> DrawStatus.ARCHIVED
            else -> null
        }
    }

}
