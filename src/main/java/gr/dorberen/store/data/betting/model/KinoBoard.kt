/*
 * Holds one board's bet type, multipliers, panels, quick-pick flag and optional extended betting;
 * boardId defaults to 1.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KinoBoard(
    val boardId: Int = 1,
    val betType: Int,
    val multipliers: Int,
    val panels: List<KinoPanel>,
    val quickPick: Boolean,
    val extendedBetting: KinoExtendedBetting? = null
)
