/*
 * Maps RemoteFreeGameCalendarDay to and from a JSON object with six optional keys. Each key
 * matches a slot in the options table, and its value is decoded by one of four Moshi adapters
 * chosen by field type; fields whose keys never appear stay null. toJson writes the same six names
 * back in declaration order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

class RemoteFreeGameCalendarDayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarDay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("multiplier", "trigger", "from",
      "to", "date", "reward")

  /**
   * The boxed Integer type lets the adapter yield null. It is reused for multiplier, from and to,
   * and the multiplier name only labels it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "multiplier")

  private val nullableFreeGamePlayTriggerTypeAdapter: JsonAdapter<FreeGamePlayTriggerType?> =
      moshi.adapter(FreeGamePlayTriggerType::class.java, emptySet(), "trigger")

  /**
   * date is read as a Long, so values beyond the Int range still fit.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reward")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteFreeGameCalendarDay)"

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarDay {
    var multiplier: Int? = null
    var trigger: FreeGamePlayTriggerType? = null
    var from: Int? = null
    var to: Int? = null
    var date: Long? = null
    var reward: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0 to 5 follow the options list. For {"multiplier":2,"from":1,"to":7,"foo":true},
      // multiplier is 2, from 1 and to 7; foo is skipped, and trigger, date and reward stay null.
      when (reader.selectName(options)) {
        0 -> multiplier = nullableIntAdapter.fromJson(reader)
        1 -> trigger = nullableFreeGamePlayTriggerTypeAdapter.fromJson(reader)
        2 -> from = nullableIntAdapter.fromJson(reader)
        3 -> to = nullableIntAdapter.fromJson(reader)
        4 -> date = nullableLongAdapter.fromJson(reader)
        5 -> reward = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarDay(
        multiplier = multiplier,
        trigger = trigger,
        from = from,
        to = to,
        date = date,
        reward = reward
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarDay?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even for null fields, so the output's shape depends on how the writer
    // handles nulls.
    writer.beginObject()
    writer.name("multiplier")
    nullableIntAdapter.toJson(writer, value_.multiplier)
    writer.name("trigger")
    nullableFreeGamePlayTriggerTypeAdapter.toJson(writer, value_.trigger)
    writer.name("from")
    nullableIntAdapter.toJson(writer, value_.from)
    writer.name("to")
    nullableIntAdapter.toJson(writer, value_.to)
    writer.name("date")
    nullableLongAdapter.toJson(writer, value_.date)
    writer.name("reward")
    nullableStringAdapter.toJson(writer, value_.reward)
    writer.endObject()
  }
}
