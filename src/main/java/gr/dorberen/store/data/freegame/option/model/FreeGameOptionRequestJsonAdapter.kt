/*
 * Converts FreeGameOptionRequest to and from a JSON object with option and retailer_id keys, both
 * required. fromJson gathers values in nullable locals, skipping unknown keys, and then builds the
 * object. toJson writes both keys in a fixed order.
 */
package gr.dorberen.store.data.freegame.option.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeGameOptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreeGameOptionRequest>() {
  /**
   * Index positions fix the selectName results: 0 is option, 1 is retailer_id, -1 is anything
   * else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("option", "retailer_id")

  private val optionAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "option")

  private val retailerIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "retailerId")

  override fun fromJson(reader: JsonReader): FreeGameOptionRequest {
    // Nullable locals separate a key never seen from a value that was read, so missing keys can be
    // reported after endObject.
    var option: Int? = null
    var retailerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // option
          option = optionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option", "option",
              reader)
        }
        1 -> {
          // retailerId
          retailerId = retailerIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailerId",
              "retailer_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"option":2} reads option 2 but throws missingProperty for retailerId; if a key
    // appears twice, its last value is kept.
    return FreeGameOptionRequest(
        option = option ?: throw Util.missingProperty("option", "option", reader),
        retailerId = retailerId ?: throw Util.missingProperty("retailerId", "retailer_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeGameOptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("option")
    optionAdapter.toJson(writer, value_.option)
    writer.name("retailer_id")
    retailerIdAdapter.toJson(writer, value_.retailerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FreeGameOptionRequest").append(')')
    }
}
