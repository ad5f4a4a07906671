/*
 * Holds draw details; the mapper substitutes zero for missing tipster counts.
 */
package unnamed

data class TipsterLeaderboardDraw(
    val tooltipTitle: String?,
    val eligibleTipsters: Int,
    val topTipsters: Int,
)
