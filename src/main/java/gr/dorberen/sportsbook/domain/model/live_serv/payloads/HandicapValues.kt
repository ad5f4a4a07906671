/*
 * Holds the five handicap strings of a market under the single-letter JSON keys H, A, U, L and l;
 * L and l are separate keys because JSON names are case-sensitive.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandicapValues(
        @Json(name = "H")
        val home: String?,
        @Json(name = "A")
        val away: String?,
        @Json(name = "U")
        val under: String?,
        @Json(name = "L")
        val highLowGoalPoints: String?,
        @Json(name = "l")
        val highLowMixAsian: String?
) {
        /**
         * Lists only non-null values, so home 1.5 and L 2 give "HandicapValues: { H: 1.5, L: 2,}";
         * trimIndent drops the raw string's blank edge lines and indent.
         */
        override fun toString(): String {

                val homeNullable = home?.let { " H: $it," } ?: ""
                val awayNullable = away?.let { " A: $it," } ?: ""
                val underNullable = under?.let { " U: $it," } ?: ""
                val l = highLowGoalPoints?.let { " L: $it," } ?: ""
                val ll = highLowMixAsian?.let { " l: $it" } ?: ""

                return """
            HandicapValues: {$homeNullable$awayNullable$underNullable$l$ll}
               """.trimIndent()
        }
}
