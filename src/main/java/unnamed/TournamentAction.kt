/*
 * Lists two tournament actions, each paired with its raw string.
 */
package unnamed

enum class TournamentAction(val rawValue: String) {
   ContextChoose("context_choose"),
   JoinTournament("join_tournament")
}
