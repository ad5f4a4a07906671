/*
 * Data holder for a reward: an id plus an optional amount, localized texts and a game.
 */
package unnamed

data class Reward(val id: String, val amount: Double?, val title: LocalizedText?, val description: LocalizedText?, val terms: LocalizedText?, val banner: LocalizedText?, val game: String?)
