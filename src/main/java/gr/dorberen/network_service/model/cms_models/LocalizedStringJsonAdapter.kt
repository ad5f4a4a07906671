/*
 * Reads and writes LocalizedString as a JSON object with "en" and "el" keys, passing both values
 * through one shared String adapter. Keys may arrive in any order, and unrecognised ones are
 * skipped.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocalizedStringJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizedString>() {
  /**
   * Option indices 0 and 1 select the branches below, so reordering these names would swap the two
   * languages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("en", "el")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "en")

  override fun toString(): String = "GeneratedJsonAdapter(LocalizedString)"

  override fun fromJson(reader: JsonReader): LocalizedString {
    reader.beginObject()
    var en: String? = null
    var el: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> en = stringAdapter.fromJson(reader)
        1 -> el = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocalizedString(
        en = en,
        el = el
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocalizedString?) {
    // Only the wrapper value may not be null; null en or el values are still handed to the String
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("en")
    stringAdapter.toJson(writer, value_.en)
    writer.name("el")
    stringAdapter.toJson(writer, value_.el)
    writer.endObject()
  }
}
