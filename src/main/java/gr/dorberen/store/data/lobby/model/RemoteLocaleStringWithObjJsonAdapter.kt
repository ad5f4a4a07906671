/*
 * Reads and writes RemoteLocaleStringWithObj as a JSON object whose "en" and "gr" values are
 * nested objects. Each nested object is handed to the RemoteUrl adapter that the Moshi instance
 * supplies.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLocaleStringWithObjJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLocaleStringWithObj>() {
  private val options: JsonReader.Options = JsonReader.Options.of("en", "gr")

  /**
   * This is looked up once, at construction, and serves both keys.
   */
  private val urlAdapter: JsonAdapter<RemoteUrl?> = moshi.adapter(RemoteUrl::class.java, emptySet(), "en")

  override fun fromJson(reader: JsonReader): RemoteLocaleStringWithObj {
    var en: RemoteUrl? = null
    var gr: RemoteUrl? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "en" and 1 is "gr". For an unknown key such as "de", selectName returns -1 and
      // both the name and its value are skipped, so extra fields do not fail parsing.
      when (reader.selectName(options)) {
        0 -> en = urlAdapter.fromJson(reader)
        1 -> gr = urlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLocaleStringWithObj(
        en = en,
        gr = gr
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLocaleStringWithObj?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes en before gr, passing each nested RemoteUrl, null or not, to the URL adapter.
    writer.beginObject()
    writer.name("en")
    urlAdapter.toJson(writer, value_.en)
    writer.name("gr")
    urlAdapter.toJson(writer, value_.gr)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("RemoteLocaleStringWithObj").append(')')
  }
}
