/*
 * Holds one Eurojackpot board for JSON; boardId defaults to 1 and systemId may be null.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EurojackpotBoard(
    val boardId: Int = 1,
    val betType: Int,
    val multipliers: Int,
    val panels: List<EurojackpotPanel>,
    val systemId: Int?,
)
