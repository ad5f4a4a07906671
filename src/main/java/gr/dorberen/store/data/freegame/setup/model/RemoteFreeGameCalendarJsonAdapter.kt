/*
 * Converts RemoteFreeGameCalendar to and from a JSON object whose snake_case keys (date_end,
 * date_start, number_of_days) map to camelCase properties. Adapters are shared by type: one Int
 * adapter serves id and number_of_days, and one Long adapter serves both dates. One String adapter
 * serves status and type, and a list adapter parses days element by element as
 * RemoteFreeGameCalendarDay. fromJson accepts keys in any order and skips unknown ones, while
 * toJson emits all seven names in one fixed order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFreeGameCalendarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendar>() {
  /**
   * Position in this list is the index selectName returns, so reordering these names means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date_end", "status",
      "type", "date_start", "days", "number_of_days")

  /**
   * javaObjectType requests the boxed Integer type, so the adapter works with Int? and can yield
   * null; the Long adapter below makes the same choice.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "dateEnd")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val daysAdapter: JsonAdapter<List<RemoteFreeGameCalendarDay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteFreeGameCalendarDay::class.java), emptySet(), "days")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendar").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendar {
    var id: Int? = null
    var dateEnd: Long? = null
    var status: String? = null
    var type: String? = null
    var dateStart: Long? = null
    var days: List<RemoteFreeGameCalendarDay>? = null
    var numberOfDays: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each property starts null, so a calendar missing any key still builds with that property
      // null; a duplicate key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader)
        1 -> dateEnd = longAdapter.fromJson(reader)
        2 -> status = stringAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader)
        4 -> dateStart = longAdapter.fromJson(reader)
        5 -> days = daysAdapter.fromJson(reader)
        6 -> numberOfDays = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendar(
        id = id,
        dateEnd = dateEnd,
        status = status,
        type = type,
        dateStart = dateStart,
        days = days,
        numberOfDays = numberOfDays
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("date_end")
    longAdapter.toJson(writer, value_.dateEnd)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("date_start")
    longAdapter.toJson(writer, value_.dateStart)
    writer.name("days")
    daysAdapter.toJson(writer, value_.days)
    writer.name("number_of_days")
    intAdapter.toJson(writer, value_.numberOfDays)
    writer.endObject()
  }
}
