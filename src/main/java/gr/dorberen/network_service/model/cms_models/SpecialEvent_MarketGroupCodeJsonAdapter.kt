/*
 * Maps SpecialEvent.MarketGroupCode to and from a JSON object with two required fields: a string
 * code and a Title object. fromJson rejects an explicit null for either field as soon as it is
 * read, and rejects an absent field only after the object is closed. toJson writes code first,
 * then title.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpecialEvent_MarketGroupCodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent.MarketGroupCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "title")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "code")

  private val titleAdapter: JsonAdapter<SpecialEvent.Title> =
      moshi.adapter<SpecialEvent.Title>(SpecialEvent.Title::class.java, emptySet(), "title")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SpecialEvent.MarketGroupCode").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent.MarketGroupCode {
    var code: String? = null
    var title: SpecialEvent.Title? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = codeAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          title = titleAdapter.fromJson(reader)
          // title is non-nullable, so {"code":"A","title":null} fails here even though code was
          // valid.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both fields are absent, the error names code, because the code argument is evaluated
    // before title.
    return SpecialEvent.MarketGroupCode(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SpecialEvent.MarketGroupCode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
