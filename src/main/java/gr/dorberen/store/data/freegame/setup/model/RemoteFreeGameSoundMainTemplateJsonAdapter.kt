/*
 * Reads and writes RemoteFreeGameSoundMainTemplate as a JSON object with the keys url and name.
 * Both keys pass through one shared String adapter taken from Moshi at construction.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameSoundMainTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameSoundMainTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFreeGameSoundMainTemplate" + ")"

  override fun fromJson(reader: JsonReader): RemoteFreeGameSoundMainTemplate {
    var url: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for url and 1 for name, matching the options order. Any other key
      // returns -1 and is skipped with its value, and a missing key leaves that field null.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameSoundMainTemplate(
        url = url,
        name = name
    )
  }

  /**
   * Writing a null template throws rather than emitting JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameSoundMainTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
