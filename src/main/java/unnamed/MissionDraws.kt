/*
 * Holds a mission's draw settings and draw numbers; every field may be null.
 */
package unnamed

data class MissionDraws(
    val drawsComplete: Boolean?,
    val consecutiveDraws: Boolean?,
    val numberOfDraws: Int?,
    val showDraws: Boolean?,
    val drawsNumbers: List<MissionDrawNumber>?,
)
