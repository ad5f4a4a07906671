/*
 * Bundles the competition, event, bet, sport-chip and per-sport section lists into one value.
 */
package unnamed

data class SearchUiModel(
    val competitionItems: List<Competition>,
    val events: List<Event3>,
    val betItems: List<Bet3>,
    val sportChips: List<SportChip>,
    val sectionsPerSport: List<SportSection>
)
