/*
 * Maps mission result codes, which arrive as strings, from JSON to MissionResultCode for Moshi.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode

internal class LoyaltyMissionsResultCodeTypeAdapter {

    @FromJson
    fun fromJson(value: String?): MissionResultCode? {
        // The comparison is on text, not on numbers, so "200" gives SUCCESS but "0200" or null
        // gives null.
        return when (value) {
            "200" -> MissionResultCode.SUCCESS
            "1003" -> MissionResultCode.BUDGET_REACHED
            "404" -> MissionResultCode.NOT_FOUND
            else -> null
        }
    }
}
