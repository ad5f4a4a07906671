/*
 * Maps SpecialEvent.Title, a pair of optional strings under the keys en and el, to and from a JSON
 * object. Both fields share one nullable String adapter. Neither field is required, so an empty
 * object {} reads as a Title with both values null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecialEvent_TitleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent.Title>() {
  /**
   * Index 0 selects en and index 1 selects el in fromJson, so the order here must match those
   * cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("en", "el")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "en")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SpecialEvent.Title").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent.Title {
    var en: String? = null
    var el: String? = null
    reader.beginObject()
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
    return SpecialEvent.Title(
        en = en,
        el = el
    )
  }

  /**
   * A null Title throws instead of writing null, while a null en or el inside a Title is passed on
   * to stringAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: SpecialEvent.Title?) {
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
