/*
 * Bundles one bet outcome's event, market, result and lock details; most fields are nullable, and
 * the virtual-sport, runner, places and category-name fields default to null.
 */
package unnamed

data class MyBetsOutcome(
    val id: String?,
    val eventName: String?,
    val result: BetStatus2?,
    val marketName: String?,
    val name: String?,
    val tournamentName: String?,
    val eventRef: String?,
    val isLive: Boolean,
    val categoryRef: String?,
    val startTime: String?,
    val indication: UpcomingDay,
    val virtualSportCode: String? = null,
    val runnerNumber: Int? = null,
    val places: List<Int>? = null,
    val categoryName: String? = null,
    val resultLockAvailLeg: Boolean,
    val resultLocked: Boolean,
)
