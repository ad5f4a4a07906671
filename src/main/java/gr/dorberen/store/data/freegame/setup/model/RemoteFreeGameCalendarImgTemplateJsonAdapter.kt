/*
 * Reads and writes RemoteFreeGameCalendarImgTemplate as a JSON object with the keys url, name and
 * key. All three share one String adapter taken from the Moshi instance passed in. fromJson walks
 * the object once, matching each name against the options table and storing its value. toJson
 * writes the three names in a fixed order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameCalendarImgTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarImgTemplate>() {
  /**
   * Indices here must match the when branches in fromJson: 0 url, 1 name, 2 key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "name", "key")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Capacity 55 is exactly the built string's length: 21 + 33 + 1 characters.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendarImgTemplate").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarImgTemplate {
    var url: String? = null
    var name: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys absent from the input leave their variable null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> key = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarImgTemplate(
        url = url,
        name = name,
        key = key
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarImgTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
