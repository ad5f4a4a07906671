/*
 * Reads and writes RemoteFreeGameCalendarPromoColorsTemplate as a JSON object with a single tint
 * key. fromJson skips any other key and returns a template whose tint is null when the key is
 * missing. toJson rejects a null value and otherwise writes the one tint entry.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarPromoColorsTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarPromoColorsTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tint")

  private val tintAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tint")

  /**
   * Capacity 63 equals the built string's length: 21 + 41 + 1 characters.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendarPromoColorsTemplate").append(')')
      } 

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarPromoColorsTemplate {
    var tint: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tint = tintAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarPromoColorsTemplate(
        tint = tint
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarPromoColorsTemplate?) {
    // Passing null throws here instead of writing JSON null; a nullSafe wrapper is what handles
    // nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tint")
    tintAdapter.toJson(writer, value_.tint)
    writer.endObject()
  }
}
