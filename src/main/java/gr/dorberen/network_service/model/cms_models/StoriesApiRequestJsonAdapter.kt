/*
 * Serializes StoriesApiRequest to JSON and parses it back, keyed by language, device and loyalty.
 * The two strings share one String adapter and are both required. loyalty goes through a boxed
 * Boolean adapter, so it can stay null. fromJson gathers values in any key order and checks the
 * required fields only after endObject has run.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoriesApiRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoriesApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "device", "loyalty")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * javaObjectType requests java.lang.Boolean rather than the primitive, which lets null pass
   * through for loyalty.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "loyalty")

  override fun fromJson(reader: JsonReader): StoriesApiRequest {
    var language: String? = null
    var device: String? = null
    var loyalty: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"language":null} throws unexpectedNull at once, while omitting language throws
        // missingProperty after the loop.
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        1 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        // A missing loyalty key and an explicit null both leave loyalty null, and neither throws.
        2 -> loyalty = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StoriesApiRequest(
        language = language ?: throw Util.missingProperty("language", "language", reader),
        device = device ?: throw Util.missingProperty("device", "device", reader),
        loyalty = loyalty
    )
  }

  override fun toJson(writer: JsonWriter, value: StoriesApiRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("device")
    stringAdapter.toJson(writer, value.device)
    writer.name("loyalty")
    booleanAdapter.toJson(writer, value.loyalty)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StoriesApiRequest").append(')') }
}
