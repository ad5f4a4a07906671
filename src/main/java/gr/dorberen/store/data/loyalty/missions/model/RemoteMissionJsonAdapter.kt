/*
 * Converts a mission between JSON and RemoteMission using Moshi. fromJson walks the object once,
 * matching each key against a fixed option table and decoding its value through the adapter for
 * that field's type into a local. It then builds RemoteMission from all nineteen locals after the
 * closing brace. toJson writes the same nineteen keys in table order. Several JSON keys differ
 * from the property names, so both directions must be edited together.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteMissionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMission>() {

  /**
   * Positions in this table are the indices handled in fromJson, with claimed at 0 and
   * deposit_sum_amount at 18. Inserting a key anywhere but the end shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("claimed", "amount", "slips",
      "tier", "user_draws", "played_dates", "unlocked", "details", "enriched_group_type",
      "list_group_type", "condition_game", "scan_value", "offer_game", "offer_amount",
      "checked", "instore", "instore_time", "games", "deposit_sum_amount")

  /**
   * Shared by claimed, slips and tier. A JSON number with a fractional part, such as 2.5, fails
   * here instead of being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "claimed")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "amount")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "userDraws")

  /**
   * Used for unlocked, checked and instore, which accept any JSON value. Moshi's object adapter
   * returns maps, lists, strings, booleans, or doubles for numbers.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "unlocked")

  /**
   * Nested details objects are delegated to whatever adapter the Moshi instance provides for
   * RemoteMissionDetails.
   */
  private val nullableRemoteMissionDetailsAdapter: JsonAdapter<RemoteMissionDetails?> =
      moshi.adapter(RemoteMissionDetails::class.java, emptySet(), "details")

  /**
   * instore_time is read as a Long, so numbers beyond the Int range, such as 3000000000, still
   * fit.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "inStoreTime")

  /**
   * Capacity 35 equals 21 prefix characters, 13 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RemoteMission").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMission {
    var claimed: Int? = null
    var amount: String? = null
    var slips: Int? = null
    var tier: Int? = null
    var userDraws: List<String>? = null
    var playedDates: List<String>? = null
    var unlocked: Any? = null
    var details: RemoteMissionDetails? = null
    var enrichedGroupType: String? = null
    var listGroupType: String? = null
    var conditionGame: String? = null
    var scanValue: String? = null
    var offerGame: String? = null
    var offerAmount: String? = null
    var checked: Any? = null
    var instore: Any? = null
    var instoreTime: Long? = null
    var games: String? = null
    var depositSumAmount: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key missing from the input leaves its local null, an explicit JSON null also yields
      // null, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> claimed = nullableIntAdapter.fromJson(reader)
        1 -> amount = nullableStringAdapter.fromJson(reader)
        2 -> slips = nullableIntAdapter.fromJson(reader)
        3 -> tier = nullableIntAdapter.fromJson(reader)
        4 -> userDraws = nullableListOfStringAdapter.fromJson(reader)
        5 -> playedDates = nullableListOfStringAdapter.fromJson(reader)
        6 -> unlocked = nullableAnyAdapter.fromJson(reader)
        7 -> details = nullableRemoteMissionDetailsAdapter.fromJson(reader)
        8 -> enrichedGroupType = nullableStringAdapter.fromJson(reader)
        9 -> listGroupType = nullableStringAdapter.fromJson(reader)
        10 -> conditionGame = nullableStringAdapter.fromJson(reader)
        11 -> scanValue = nullableStringAdapter.fromJson(reader)
        12 -> offerGame = nullableStringAdapter.fromJson(reader)
        13 -> offerAmount = nullableStringAdapter.fromJson(reader)
        14 -> checked = nullableAnyAdapter.fromJson(reader)
        15 -> instore = nullableAnyAdapter.fromJson(reader)
        16 -> instoreTime = nullableLongAdapter.fromJson(reader)
        17 -> games = nullableStringAdapter.fromJson(reader)
        18 -> depositSumAmount = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value pending, so skipValue consumes it, including a
          // whole nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The JSON key instore fills inStore, instore_time fills inStoreTime and deposit_sum_amount
    // fills deposit.
    return RemoteMission(
        claimed = claimed,
        amount = amount,
        slips = slips,
        tier = tier,
        userDraws = userDraws,
        playedDates = playedDates,
        unlocked = unlocked,
        details = details,
        enrichedGroupType = enrichedGroupType,
        listGroupType = listGroupType,
        conditionGame = conditionGame,
        scanValue = scanValue,
        offerGame = offerGame,
        offerAmount = offerAmount,
        checked = checked,
        inStore = instore,
        inStoreTime = instoreTime,
        games = games,
        deposit = depositSumAmount
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMission?) {
    // Null is rejected before any token is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in option-table order, and every key appears even when null. With the
    // writer's serializeNulls off, Moshi drops the null-valued names.
    writer.name("claimed")
    nullableIntAdapter.toJson(writer, value_.claimed)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("slips")
    nullableIntAdapter.toJson(writer, value_.slips)
    writer.name("tier")
    nullableIntAdapter.toJson(writer, value_.tier)
    writer.name("user_draws")
    nullableListOfStringAdapter.toJson(writer, value_.userDraws)
    writer.name("played_dates")
    nullableListOfStringAdapter.toJson(writer, value_.playedDates)
    writer.name("unlocked")
    nullableAnyAdapter.toJson(writer, value_.unlocked)
    writer.name("details")
    nullableRemoteMissionDetailsAdapter.toJson(writer, value_.details)
    writer.name("enriched_group_type")
    nullableStringAdapter.toJson(writer, value_.enrichedGroupType)
    writer.name("list_group_type")
    nullableStringAdapter.toJson(writer, value_.listGroupType)
    writer.name("condition_game")
    nullableStringAdapter.toJson(writer, value_.conditionGame)
    writer.name("scan_value")
    nullableStringAdapter.toJson(writer, value_.scanValue)
    writer.name("offer_game")
    nullableStringAdapter.toJson(writer, value_.offerGame)
    writer.name("offer_amount")
    nullableStringAdapter.toJson(writer, value_.offerAmount)
    writer.name("checked")
    nullableAnyAdapter.toJson(writer, value_.checked)
    writer.name("instore")
    nullableAnyAdapter.toJson(writer, value_.inStore)
    writer.name("instore_time")
    nullableLongAdapter.toJson(writer, value_.inStoreTime)
    writer.name("games")
    nullableStringAdapter.toJson(writer, value_.games)
    writer.name("deposit_sum_amount")
    nullableStringAdapter.toJson(writer, value_.deposit)
    writer.endObject()
  }
}
