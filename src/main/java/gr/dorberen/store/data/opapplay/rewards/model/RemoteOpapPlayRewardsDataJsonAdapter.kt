/*
 * Converts RemoteOpapPlayRewardsData to and from JSON in one pass over the object's keys. Three
 * adapters are fetched from Moshi at construction and shared: one for all String fields, one for
 * both locale names and one for both Long fields. fromJson starts every property at null, fills it
 * when its key appears and skips unknown keys, so absent keys never fail. toJson writes all
 * fourteen keys in declaration order.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

class RemoteOpapPlayRewardsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayRewardsData>() {
  /**
   * The position of each name here is the index selectName returns, so the branch numbers in
   * fromJson must follow this order; a new field needs its name appended and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTierAchieved",
      "currentTierId", "currentTierName", "nextTierId", "nextTierName",
      "pointsThresholdNeededToAchieveTheNextTier", "pointsThresholdNeededToAchieveTheTier",
      "redeemablePoints", "redeemablePointsExpiringAtEndOfCalendarDay",
      "redeemablePointsExpiringAtEndOfCalendarMonth", "tierPoints", "tierRecalculationDate",
      "currentServerUTCTimeMs", "msToExpirePassword")

  /**
   * This single adapter serves all ten String properties, so the field name given for error
   * reporting names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currentTierAchieved")

  private val localeStringAltAdapter: JsonAdapter<RemoteLocaleStringAlt?> =
          moshi.adapter(RemoteLocaleStringAlt::class.java, emptySet(), "currentTierName")

  /**
   * javaObjectType asks for boxed java.lang.Long so the adapter can yield null; a fractional
   * number such as 1.5 fails in the reader instead of being rounded.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "currentServerUTCTimeMs")

  /**
   * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayRewardsData")
      append(')')
  }

  /**
   * No field is required, so an empty object {} yields an instance with every property null.
   */
  override fun fromJson(reader: JsonReader): RemoteOpapPlayRewardsData {
      var currentTierAchieved: String? = null
      var currentTierId: String? = null
      var currentTierName: RemoteLocaleStringAlt? = null
      var nextTierId: String? = null
      var nextTierName: RemoteLocaleStringAlt? = null
      var pointsThresholdNeededToAchieveTheNextTier: String? = null
      var pointsThresholdNeededToAchieveTheTier: String? = null
      var redeemablePoints: String? = null
      var redeemablePointsExpiringAtEndOfCalendarDay: String? = null
      var redeemablePointsExpiringAtEndOfCalendarMonth: String? = null
      var tierPoints: String? = null
      var tierRecalculationDate: String? = null

      var currentServerUTCTimeMs: Long? = null
      var msToExpirePassword: Long? = null

      reader.beginObject()
      while (reader.hasNext()) {
          // The String adapter reads through nextString, so a numeric token is kept as text; for
          // example, "tierPoints": 1500 arrives as "1500".
          when (reader.selectName(options)) {
              0 -> currentTierAchieved = stringAdapter.fromJson(reader)
              1 -> currentTierId = stringAdapter.fromJson(reader)
              2 -> currentTierName = localeStringAltAdapter.fromJson(reader)
              3 -> nextTierId = stringAdapter.fromJson(reader)
              4 -> nextTierName = localeStringAltAdapter.fromJson(reader)
              5 -> pointsThresholdNeededToAchieveTheNextTier =
                      stringAdapter.fromJson(reader)
              6 -> pointsThresholdNeededToAchieveTheTier = stringAdapter.fromJson(reader)
              7 -> redeemablePoints = stringAdapter.fromJson(reader)
              8 ->
                  redeemablePointsExpiringAtEndOfCalendarDay = stringAdapter.fromJson(reader)
              9 ->
                  redeemablePointsExpiringAtEndOfCalendarMonth = stringAdapter.fromJson(reader)
              10 -> tierPoints = stringAdapter.fromJson(reader)
              11 -> tierRecalculationDate = stringAdapter.fromJson(reader)

              // The Long adapter also accepts a quoted number, so "1700" is parsed to 1700L rather
              // than rejected.
              12 -> currentServerUTCTimeMs = longAdapter.fromJson(reader)
              13 -> msToExpirePassword = longAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipName must come before skipValue to keep the reader aligned on the next
                  // name; a repeated known key is not skipped but overwrites the earlier value.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return RemoteOpapPlayRewardsData(
          currentTierAchieved = currentTierAchieved,
          currentTierId = currentTierId,
          currentTierName = currentTierName,
          nextTierId = nextTierId,
          nextTierName = nextTierName,
          pointsThresholdNeededToAchieveTheNextTier =
              pointsThresholdNeededToAchieveTheNextTier,
          pointsThresholdNeededToAchieveTheTier = pointsThresholdNeededToAchieveTheTier,
          redeemablePoints = redeemablePoints,
          redeemablePointsExpiringAtEndOfCalendarDay =
              redeemablePointsExpiringAtEndOfCalendarDay,
          redeemablePointsExpiringAtEndOfCalendarMonth =
              redeemablePointsExpiringAtEndOfCalendarMonth,
          tierPoints = tierPoints,
          tierRecalculationDate = tierRecalculationDate,
          currentServerUTCTimeMs = currentServerUTCTimeMs,
          msToExpirePassword = msToExpirePassword,
      )
  }

  /**
   * A null top-level value is rejected here; wrapping the adapter with nullSafe() handles that
   * case before this method runs.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayRewardsData?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Null properties are still named here; whether they appear as null in the output depends on
      // the writer's serializeNulls setting.
      writer.beginObject()
      writer.name("currentTierAchieved")
      stringAdapter.toJson(writer, value_.currentTierAchieved)
      writer.name("currentTierId")
      stringAdapter.toJson(writer, value_.currentTierId)
      writer.name("currentTierName")
      localeStringAltAdapter.toJson(writer, value_.currentTierName)
      writer.name("nextTierId")
      stringAdapter.toJson(writer, value_.nextTierId)
      writer.name("nextTierName")
      localeStringAltAdapter.toJson(writer, value_.nextTierName)
      writer.name("pointsThresholdNeededToAchieveTheNextTier")
      stringAdapter.toJson(writer, value_.pointsThresholdNeededToAchieveTheNextTier)
      writer.name("pointsThresholdNeededToAchieveTheTier")
      stringAdapter.toJson(writer, value_.pointsThresholdNeededToAchieveTheTier)
      writer.name("redeemablePoints")
      stringAdapter.toJson(writer, value_.redeemablePoints)
      writer.name("redeemablePointsExpiringAtEndOfCalendarDay")
      stringAdapter.toJson(writer, value_.redeemablePointsExpiringAtEndOfCalendarDay)
      writer.name("redeemablePointsExpiringAtEndOfCalendarMonth")
      stringAdapter.toJson(writer, value_.redeemablePointsExpiringAtEndOfCalendarMonth)
      writer.name("tierPoints")
      stringAdapter.toJson(writer, value_.tierPoints)
      writer.name("tierRecalculationDate")
      stringAdapter.toJson(writer, value_.tierRecalculationDate)

      writer.name("currentServerUTCTimeMs")
      longAdapter.toJson(writer, value_.currentServerUTCTimeMs)
      writer.name("msToExpirePassword")
      longAdapter.toJson(writer, value_.msToExpirePassword)

      writer.endObject()
  }
}
