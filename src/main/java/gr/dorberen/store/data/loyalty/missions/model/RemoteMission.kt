package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.toMillis

/**
 * Represents a mission definition returned by the backend.
 *
 * Some flags are declared as Any? and normalized via the helper properties below.
 */
@JsonClass(generateAdapter = true)
data class RemoteMission(
  val claimed: Int?,
  val amount: String?,
  val slips: Int?,
  val tier: Int?,
  @Json(name = "user_draws") val userDraws: List<String>?,
  @Json(name = "played_dates") val playedDates: List<String>?,
  val unlocked: Any?,
  val details: RemoteMissionDetails?,
  @Json(name = "enriched_group_type") val enrichedGroupType: String?,
  @Json(name = "list_group_type") val listGroupType: String?,
  @Json(name = "condition_game") val conditionGame: String?,
  @Json(name = "scan_value") val scanValue: String?,
  @Json(name = "offer_game") val offerGame: String?,
  @Json(name = "offer_amount") val offerAmount: String?,
  val checked: Any?,
  @Json(name = "instore") val inStore: Any?,
  @Json(name = "instore_time") val inStoreTime: Long?,
  val games: String?,
  @Json(name = "deposit_sum_amount") val deposit: String?,
) {
  /**
   * True when the backend explicitly marks the mission as not checked.
   *
   * Supports Int/Double/Boolean/String representations.
   */
  val isCheckedFalsy: Boolean
    get() = when (checked) {
      // Matching uses equals, so a JSON number read into Any? arrives as a Double and matches 0.0,
      // while the Int branch matches only values built in code. Null and any other value give
      // false.
      0 -> true
      0.0 -> true
      "0" -> true
      false -> true
      "false" -> true
      else -> false
    }

  /**
   * True when the backend marks the mission as in-store.
   *
   * Supports Int/Double/Boolean/String representations.
   */
  val isInStore: Boolean
    get() = when (inStore) {
      // Same matching as isCheckedFalsy, but for the true forms. An absent instore gives false.
      1 -> true
      1.0 -> true
      "1" -> true
      true -> true
      "true" -> true
      else -> false
    }

  /**
   * True when the backend marks the mission as unlocked.
   *
   * Supports Int/Double/Boolean/String representations.
   */
  val isUnlocked: Boolean
    get() = when (unlocked) {
      1 -> true
      1.0 -> true
      "1" -> true
      true -> true
      "true" -> true
      else -> false
    }
  /**
   * Checks if the store time constraint is met for the current day.
   *
   * @param todayToMillis The start of the current day in epoch milliseconds.
   * @return `true` if there is no time constraint, or if the store time falls within today, `false` otherwise.
   */
  fun isStoreTimeToday(todayToMillis: Long): Boolean {
    val qaStoreTime = inStoreTime
    // Null and 0 both mean no time constraint.
    if (qaStoreTime != null && qaStoreTime != 0L) {
      // inStoreTime is in seconds, so 90 becomes 90_000 ms, which counts as today when
      // todayToMillis is 0. The window is half-open, so the first millisecond of the next day
      // falls outside.
      val millis = qaStoreTime.toMillis()
      // One day in milliseconds.
      return todayToMillis <= millis && millis < todayToMillis + 86_400_000L
    }
    return true
  }
}
