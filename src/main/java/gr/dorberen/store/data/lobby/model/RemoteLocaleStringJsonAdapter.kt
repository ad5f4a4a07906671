/*
 * Converts between RemoteLocaleString and a JSON object with "en" and "gr" string values. Names
 * are matched against a prebuilt options table, and each value is handed to one nullable String
 * adapter.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLocaleStringJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLocaleString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("en", "gr")

  /**
   * Both keys share this adapter. A key that never appears leaves its field null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "en")

  override fun fromJson(reader: JsonReader): RemoteLocaleString {
    var en: String? = null
    var gr: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "en", 1 for "gr" and -1 for any other name. On -1 the name is still
      // pending, so it must be skipped before its value can be.
      when (reader.selectName(options)) {
        0 -> en = stringAdapter.fromJson(reader)
        1 -> gr = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLocaleString(
        en = en,
        gr = gr
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLocaleString?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes en before gr. A null field goes through the string adapter like any other value.
    writer.beginObject()
    writer.name("en")
    stringAdapter.toJson(writer, value_.en)
    writer.name("gr")
    stringAdapter.toJson(writer, value_.gr)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RemoteLocaleString").append(')')
  }
}
