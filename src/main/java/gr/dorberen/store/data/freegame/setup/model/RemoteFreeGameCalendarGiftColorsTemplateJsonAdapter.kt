/*
 * Serializes RemoteFreeGameCalendarGiftColorsTemplate as a JSON object with title and description
 * keys. One shared nullable String adapter handles both, and any other key is skipped while
 * reading.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarGiftColorsTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarGiftColorsTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteFreeGameCalendarGiftColorsTemplate)"

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarGiftColorsTemplate {
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // title maps to index 0 and description to 1. An empty object {} yields both null, and a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left after this object for any
    // enclosing parser.
    reader.endObject()
    return RemoteFreeGameCalendarGiftColorsTemplate(
        title = title,
        description = description
    )
  }

  /**
   * Throws on a null instance instead of writing JSON null; otherwise writes both names in fixed
   * order.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarGiftColorsTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
