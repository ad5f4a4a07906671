/*
 * Maps Options to and from a JSON object whose two optional string keys are winPlaceOverride and
 * priceChangeBehaviour. Reading looks up each key by its index in the options table and decodes it
 * with one shared nullable string adapter. Writing emits both keys in the same order.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Options>() {
  /**
   * Indices follow this order: 0 is winPlaceOverride and 1 is priceChangeBehaviour, matching the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("winPlaceOverride",
      "priceChangeBehaviour")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "winPlaceOverride")

  override fun fromJson(reader: JsonReader): Options {
    var winPlaceOverride: String? = null
    var priceChangeBehaviour: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> winPlaceOverride = stringAdapter.fromJson(reader)
        1 -> priceChangeBehaviour = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Options(winPlaceOverride, priceChangeBehaviour)
  }

  override fun toJson(writer: JsonWriter, value_: Options?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("winPlaceOverride")
    stringAdapter.toJson(writer, value_.winPlaceOverride)
    writer.name("priceChangeBehaviour")
    stringAdapter.toJson(writer, value_.priceChangeBehaviour)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact output length: 21 for the prefix, 7 for Options and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Options").append(')')
  }
}
