/*
 * Reads and writes RemoteMissionRules as JSON with Moshi. fromJson scans the object once,
 * dispatching each recognised key by its position in the option table to the adapter for its type
 * and collecting sixteen locals. It then constructs the rules after the closing brace. toJson
 * emits the same sixteen keys in the same order. Nested tiers are decoded by the adapter the Moshi
 * instance supplies for RemoteMissionRulesTiers, and combo accepts any JSON value.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteMissionRulesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMissionRules>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("reward", "number_of_tiers", "target_type", "slip_number", "tiers",
      "targets", "value", "consecutive_events", "combo", "gametype", "special_draws",
      "regular_draws", "games", "logical_condition", "draw_condition", "deposit_amount")

  /**
   * Shared by the eight string fields. The last argument only labels the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reward")

  /**
   * Parses number_of_tiers. A fractional number such as 2.5 is rejected rather than rounded.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfTiers")

  private val nullableListOfRemoteMissionRulesTiersAdapter:
      JsonAdapter<List<RemoteMissionRulesTiers>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMissionRulesTiers::class.java),
      emptySet(), "tiers")

  /**
   * Serves only targets. special_draws, regular_draws and games go through the separate adapter of
   * the same type below.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "targets")

  /**
   * value is held as a Float, which keeps only about seven significant digits, so 0.1234567891 is
   * not kept exactly.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

  /**
   * combo may be any JSON value: numbers come back as Double, objects as maps and arrays as lists.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "combo")

  // Used for the draw lists and games.
  private val nullableStringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "specialDraws")

  /**
   * Capacity 40 covers 21 prefix characters, 18 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RemoteMissionRules").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMissionRules {
    var reward: String? = null
    var numberOfTiers: Int? = null
    var targetType: String? = null
    var slipNumber: String? = null
    var tiers: List<RemoteMissionRulesTiers>? = null
    var targets: List<String>? = null
    var value: Float? = null
    var consecutiveEvents: String? = null
    var combo: Any? = null
    var gameType: String? = null
    var specialDraws: List<String>? = null
    var regularDraws: List<String>? = null
    var games: List<String>? = null
    var logicalCondition: String? = null
    var drawCondition: String? = null
    var depositAmount: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unmatched keys return -1. A missing key leaves its local null, and a repeated key keeps
      // the last value.
      when (reader.selectName(options)) {
        0 -> reward = nullableStringAdapter.fromJson(reader)
        1 -> numberOfTiers = nullableIntAdapter.fromJson(reader)
        2 -> targetType = nullableStringAdapter.fromJson(reader)
        3 -> slipNumber = nullableStringAdapter.fromJson(reader)
        4 -> tiers = nullableListOfRemoteMissionRulesTiersAdapter.fromJson(reader)
        5 -> targets = nullableListOfStringAdapter.fromJson(reader)
        6 -> value = nullableFloatAdapter.fromJson(reader)
        7 -> consecutiveEvents = nullableStringAdapter.fromJson(reader)
        8 -> combo = nullableAnyAdapter.fromJson(reader)
        9 -> gameType = nullableStringAdapter.fromJson(reader)
        10 -> specialDraws = nullableStringListAdapter.fromJson(reader)
        11 -> regularDraws = nullableStringListAdapter.fromJson(reader)
        12 -> games = nullableStringListAdapter.fromJson(reader)
        13 -> logicalCondition = nullableStringAdapter.fromJson(reader)
        14 -> drawCondition = nullableStringAdapter.fromJson(reader)
        15 -> depositAmount = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned, even when an unknown
          // key holds a nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is passed as read, with no defaults or validation, so absent keys reach the
    // constructor as null.
    return RemoteMissionRules(
        reward = reward,
        numberOfTiers = numberOfTiers,
        targetType = targetType,
        slipNumber = slipNumber,
        tiers = tiers,
        targets = targets,
        value = value,
        consecutiveEvents = consecutiveEvents,
        combo = combo,
        gameType = gameType,
        specialDraws = specialDraws,
        regularDraws = regularDraws,
        games = games,
        logicalCondition = logicalCondition,
        drawCondition = drawCondition,
        depositAmount = depositAmount
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionRules?) {
    // A null argument throws before beginObject, so nothing is written for it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All sixteen keys are written in option-table order. Null values are dropped together with
    // their names unless the writer's serializeNulls is on.
    writer.name("reward")
    nullableStringAdapter.toJson(writer, value_.reward)
    writer.name("number_of_tiers")
    nullableIntAdapter.toJson(writer, value_.numberOfTiers)
    writer.name("target_type")
    nullableStringAdapter.toJson(writer, value_.targetType)
    writer.name("slip_number")
    nullableStringAdapter.toJson(writer, value_.slipNumber)
    writer.name("tiers")
    nullableListOfRemoteMissionRulesTiersAdapter.toJson(writer, value_.tiers)
    writer.name("targets")
    nullableListOfStringAdapter.toJson(writer, value_.targets)
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.name("consecutive_events")
    nullableStringAdapter.toJson(writer, value_.consecutiveEvents)
    writer.name("combo")
    nullableAnyAdapter.toJson(writer, value_.combo)
    writer.name("gametype")
    nullableStringAdapter.toJson(writer, value_.gameType)
    writer.name("special_draws")
    nullableStringListAdapter.toJson(writer, value_.specialDraws)
    writer.name("regular_draws")
    nullableStringListAdapter.toJson(writer, value_.regularDraws)
    writer.name("games")
    nullableStringListAdapter.toJson(writer, value_.games)
    writer.name("logical_condition")
    nullableStringAdapter.toJson(writer, value_.logicalCondition)
    writer.name("draw_condition")
    nullableStringAdapter.toJson(writer, value_.drawCondition)
    writer.name("deposit_amount")
    nullableStringAdapter.toJson(writer, value_.depositAmount)
    writer.endObject()
  }
}
