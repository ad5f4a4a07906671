/*
 * Reads and writes StaticPageApiResponse as a JSON object whose only known key is content.
 * fromJson keeps whatever the string adapter returns, so an explicit null and a missing key both
 * yield null content. Unknown keys are skipped. toJson still rejects a null response object.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StaticPageApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StaticPageApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  override fun fromJson(reader: JsonReader): StaticPageApiResponse {
    reader.beginObject()
    var content: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // content is nullable, so a JSON null is stored as it is instead of throwing, unlike the
        // required fields in the neighbouring adapters.
        0 -> content = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaticPageApiResponse(
        content = content
    )
  }

  override fun toJson(writer: JsonWriter, value: StaticPageApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StaticPageApiResponse").append(')') }
}
