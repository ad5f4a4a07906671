/*
 * Holds bet-lock settings; a no-argument instance is disabled, with empty lists, an empty map and
 * default wording.
 */
package unnamed

data class BetLockConfigModel(
    val isEnabled: Boolean = false,
    val betTypes: List<String> = emptyList(),
    val sportTournamentMap: Map<Int, List<String>> = emptyMap(),
    val wording: BetLockWordingModel = BetLockWordingModel(),
)
