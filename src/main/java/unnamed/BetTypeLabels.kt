/*
 * Maps a bet type reference code to a label from domain resources, and returns the receiver string
 * unchanged when the code is not recognised.
 */
package unnamed

fun String.toBetTypeLabel(domainResources: DomainResources, betTypeRef: String): String {
    return when {
        betTypeRef == "DBL" -> domainResources.getString(BetTypeStrings.doubleBet)
        betTypeRef == "TBL" -> domainResources.getString(BetTypeStrings.trebleBet)
        betTypeRef == "SGL" -> domainResources.getString(BetTypeStrings.singleBet)
        betTypeRef.contains("ACCUMULATOR") -> {
            // Joins every digit in the reference into one number, so "ACCUMULATOR6" gives 6 and
            // "ACCUMULATOR12" gives 12.
            val multiplier = betTypeRef.filter { it.isDigit() }.toString().toInt()
            // A count of four gets its own fixed label, and any other count goes to the
            // count-taking accumulator string.
            if (multiplier == 4) {
                domainResources.getString(BetTypeStrings.fourFold)
            } else {
                domainResources.getStringWithCount(BetTypeStrings.accumulator, multiplier)
            }
        }
        else -> this
    }
}
