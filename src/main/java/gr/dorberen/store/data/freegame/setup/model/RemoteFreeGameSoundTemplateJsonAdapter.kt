/*
 * Maps the single-key JSON object {"main": ...} to RemoteFreeGameSoundTemplate and back. The
 * nested object is handed to the adapter Moshi supplies for RemoteFreeGameSoundMainTemplate.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameSoundTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameSoundTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("main")

  /**
   * Looked up once at construction and reused by both fromJson and toJson, so the nested object is
   * read and written the same way.
   */
  private val mainTemplateAdapter: JsonAdapter<RemoteFreeGameSoundMainTemplate?> =
      moshi.adapter(RemoteFreeGameSoundMainTemplate::class.java, emptySet(), "main")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFreeGameSoundTemplate" + ")"

  override fun fromJson(reader: JsonReader): RemoteFreeGameSoundTemplate {
    var main: RemoteFreeGameSoundMainTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only "main" matches, at index 0; every other key is skipped, so an object without it
      // yields a template whose main is null.
      when (reader.selectName(options)) {
        0 -> main = mainTemplateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameSoundTemplate(
        main = main
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameSoundTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main")
    mainTemplateAdapter.toJson(writer, value_.main)
    writer.endObject()
  }
}
