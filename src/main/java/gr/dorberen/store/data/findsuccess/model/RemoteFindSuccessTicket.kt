/*
 * Ticket model read from the reply; @Json maps several of its nullable fields from differently
 * named keys. activeDeadline and isPlayedInCyprus are derived on each read from the raw banned and
 * playedInCyprusRemote fields.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

import java.util.Calendar

import unnamed.asBoolean
import unnamed.secondsToMillis

@JsonClass(generateAdapter = true)
data class RemoteFindSuccessTicket(
  val game: TicketGame? = null,
  val cost: Double? = null,
  val errorCode: TicketStatus? = null,
  val provider: TicketProvider? = null,
  val status: FindSuccessStatus? = null,
  val amount: FindSuccessAmount? = null,
  val draw: FindSuccessDraw? = null,
  @Json(name = "hl_prize_description")
  val hlPrizeDescription: String? = null,
  @Json(name = "playedInCyprus")
  val playedInCyprusRemote: Any? = null,
  @Json(name = "rescanned")
  val alreadyScanned: Int? = null,
  @Json(name = "current_attempts")
  val currentAttempts: Int?,
  val banned: Long?
) {
  val activeDeadline: Long?
    get() {
      val banned = banned
      // A null banned gives null. Otherwise the value converted by secondsToMillis is returned
      // only while it is later than the current time, so a value in the past also yields null.
      return if (banned == null) {
        null
      } else if (banned.secondsToMillis() > Calendar.getInstance().timeInMillis) {
        banned.secondsToMillis()
      } else {
        null
      }
    }

  fun isPlayedInCyprus() = playedInCyprusRemote.asBoolean()
}
