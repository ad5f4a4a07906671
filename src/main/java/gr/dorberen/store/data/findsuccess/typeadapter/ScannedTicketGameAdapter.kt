/*
 * Converts between the game code strings of scanned tickets and TicketGame for Moshi. Reading
 * recognises twenty-two codes, while writing produces a code for only the two betting games.
 */
package gr.dorberen.store.data.findsuccess.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.findsuccess.entity.TicketGame

/**
 * Maps the game codes of scanned tickets to [TicketGame] and writes the codes of the betting games
 * back.
 */
class ScannedTicketGameAdapter {
  /**
   * Matching is exact and case-sensitive, so any other code, such as "lotto", becomes null rather
   * than an error.
   */
  @FromJson
  fun fromJson(code: String): TicketGame? = when (code) {
    "INSTANT" -> TicketGame.SCRATCH
    "SPORTS_BETTING" -> TicketGame.STOIXIMA
    "LOTTO" -> TicketGame.LOTTO
    "EXTRA5" -> TicketGame.EXTRA5
    "PROTO" -> TicketGame.PROTO
    "KINO" -> TicketGame.KINO
    "PROPO" -> TicketGame.PROPO
    "PROPOGOAL" -> TicketGame.PROPO_GOAL
    "JOKER" -> TicketGame.TZOKER
    "GREYHOUNDS" -> TicketGame.HORSERACES
    "EUROJACKPOT" -> TicketGame.EUROJACKPOT
    "PROPO_WEDNESDAY" -> TicketGame.PROPO_WEDNESDAY
    "PROPO_SATURDAY" -> TicketGame.PROPO_SATURDAY
    "PROPO_SUNDAY" -> TicketGame.PROPO_SUNDAY
    "FIREBLAZE" -> TicketGame.FIREBLAZE
    "VIRTUALS" -> TicketGame.VIRTUAL_STOIXIMA
    "POWERSPIN" -> TicketGame.POWERSPIN
    "SUPER3" -> TicketGame.SUPER3
    "PASSIVE" -> TicketGame.PASSIVE
    "PASSIVE_LAIKO" -> TicketGame.PASSIVE_LAIKO
    "PASSIVE_KRATIKO" -> TicketGame.PASSIVE_KRATIKO
    "PASSIVE_ETHNIKO" -> TicketGame.PASSIVE_ETHNIKO
    else -> null
  }

  /**
   * STOIXIMA is written as "SPORTS", which differs from the "SPORTS_BETTING" code that reads to
   * it. Every other game, and null, gives null.
   */
  @ToJson
  fun toJson(
      game: TicketGame?
  ): String? = when (game) {
    TicketGame.STOIXIMA -> "SPORTS"
    TicketGame.VIRTUAL_STOIXIMA -> "VIRTUALS"
    else -> null
  }
}
