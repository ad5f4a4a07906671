/*
 * Pairs an optional last draw with an optional active draw and gives the pair value equality by
 * hand.
 */
package unnamed

class LastAndActiveDraw(
    val lastDraw: DrawRecord?,
    val activeDraw: DrawRecord?,
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LastAndActiveDraw -> false
            else -> {
                this.lastDraw == other.lastDraw && this.activeDraw == other.activeDraw
            }
        }
    }

    override fun hashCode(): Int {
        // A null draw hashes as 0, so if lastDraw hashes to 2 and activeDraw is null, the result
        // is 62.
        return (lastDraw?.hashCode() ?: 0) * 31 + (activeDraw?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "LastAndActiveDraw(lastDraw=$lastDraw, activeDraw=$activeDraw)"
    }

}
