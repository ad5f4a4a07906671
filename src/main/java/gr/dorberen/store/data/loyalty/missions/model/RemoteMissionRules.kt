/*
 * Holds a mission's rule set as decoded from JSON. Every property is nullable, so a missing key
 * simply yields null.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMissionRules(
  val reward: String?,
  @Json(name = "number_of_tiers")
  val numberOfTiers: Int?,
  @Json(name = "target_type")
  val targetType: String?,
  @Json(name = "slip_number")
  val slipNumber: String?,
  val tiers: List<RemoteMissionRulesTiers>?,
  val targets: List<String>?,
  val value: Float?,
  @Json(name = "consecutive_events")
  val consecutiveEvents: String?,
  val combo: Any?,
  @Json(name = "gametype")
  val gameType: String?,
  @Json(name = "special_draws")
  val specialDraws: List<String>?,
  @Json(name = "regular_draws")
  val regularDraws: List<String>?,
  val games: List<String>?,
  @Json(name = "logical_condition")
  val logicalCondition: String?,
  @Json(name = "draw_condition")
  val drawCondition: String?,
  @Json(name = "deposit_amount")
  val depositAmount: String?)
