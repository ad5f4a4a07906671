/*
 * Converts a Period to and from JSON by handing each field to an adapter obtained from the given
 * Moshi, one each for strings, ints, Clock, List<Fact> and List<Period>. fromJson gathers values
 * into locals while scanning keys and constructs the Period once the object ends. toJson writes
 * all eight names in a fixed order. Child periods go through the List<Period> adapter, so nested
 * "periods" arrays are handled level by level.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {
  /**
   * A key's position in this list is the index selectName returns, so the when cases 0 to 7 must
   * follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "startTime",
      "periodIndex", "order", "clock", "facts", "periods")

  /**
   * Shared by id, type and startTime.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "periodIndex")

  private val clockAdapter: JsonAdapter<Clock?> =
      moshi.adapter(Clock::class.java, emptySet(), "clock")

  /**
   * Types.newParameterizedType builds the List<Fact> type at runtime, because generic type
   * arguments are erased and a plain class literal cannot express them.
   */
  private val factsAdapter: JsonAdapter<List<Fact>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Fact::class.java), emptySet(), "facts")

  /**
   * The element type is Period itself, so decoding a period's children re-enters Period decoding
   * for every nested object.
   */
  private val periodsAdapter: JsonAdapter<List<Period>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Period::class.java), emptySet(), "periods")

  override fun fromJson(reader: JsonReader): Period {
    var id: String? = null
    var type: String? = null
    var startTime: String? = null
    var periodIndex: Int? = null
    var order: Int? = null
    var clock: Clock? = null
    var facts: List<Fact>? = null
    var periods: List<Period>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Missing keys leave their local null, so a Period can come out with every field null, and a
      // duplicate key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> type = stringAdapter.fromJson(reader)
        2 -> startTime = stringAdapter.fromJson(reader)
        3 -> periodIndex = intAdapter.fromJson(reader)
        4 -> order = intAdapter.fromJson(reader)
        5 -> clock = clockAdapter.fromJson(reader)
        6 -> facts = factsAdapter.fromJson(reader)
        7 -> periods = periodsAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Period(
        id = id,
        type = type,
        startTime = startTime,
        periodIndex = periodIndex,
        order = order,
        clock = clock,
        facts = facts,
        periods = periods,
        )
  }

  override fun toJson(writer: JsonWriter, value: Period?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("periodIndex")
    intAdapter.toJson(writer, value.periodIndex)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("clock")
    clockAdapter.toJson(writer, value.clock)
    writer.name("facts")
    factsAdapter.toJson(writer, value.facts)
    writer.name("periods")
    periodsAdapter.toJson(writer, value.periods)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Period").append(')')
  }
}
