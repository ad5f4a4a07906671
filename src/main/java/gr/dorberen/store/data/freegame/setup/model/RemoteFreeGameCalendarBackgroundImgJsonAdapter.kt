/*
 * Reads and writes RemoteFreeGameCalendarBackgroundImg as a JSON object with a single url key.
 * Names are matched against a precomputed option table, and the string value is handed to a String
 * adapter that Moshi supplies.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarBackgroundImgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarBackgroundImg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteFreeGameCalendarBackgroundImg)"

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarBackgroundImg {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for url and -1 for any other name. A repeated url key overwrites the
      // earlier value, and an absent one leaves url null.
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarBackgroundImg(
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarBackgroundImg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The url name is always written, even when the value is null.
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
