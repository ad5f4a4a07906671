/*
 * Parses and writes RemoteFreeGameCalendarDateColorsTemplate as a JSON object of three optional
 * strings: tint, start and end. All three go through one shared Moshi String adapter.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarDateColorsTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarDateColorsTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tint", "start", "end")

  /**
   * One adapter serves all three string fields; the tint name only labels it for Moshi and does
   * not limit its use.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tint")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteFreeGameCalendarDateColorsTemplate)"

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarDateColorsTemplate {
    var tint: String? = null
    var start: String? = null
    var end: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options list: tint 0, start 1, end 2. For {"start":"a","x":1}, start
      // becomes a, x is skipped, and tint and end stay null.
      when (reader.selectName(options)) {
        0 -> tint = nullableStringAdapter.fromJson(reader)
        1 -> start = nullableStringAdapter.fromJson(reader)
        2 -> end = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarDateColorsTemplate(
        tint = tint,
        start = start,
        end = end
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarDateColorsTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // toJson writes tint, start and end in that order, whether or not they are null.
    writer.beginObject()
    writer.name("tint")
    nullableStringAdapter.toJson(writer, value_.tint)
    writer.name("start")
    nullableStringAdapter.toJson(writer, value_.start)
    writer.name("end")
    nullableStringAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
