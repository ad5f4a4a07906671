package unnamed

/** The group codes of the player (goalscorer) markets, which bet builder keeps. */
object PlayerMarketCodes {
    private val codes = setOf("GOALSCORER", "NO_GOALSCORER", "MERGED_2_GOALSCORER")

    fun contains(groupCode: String): Boolean = groupCode in codes
}
