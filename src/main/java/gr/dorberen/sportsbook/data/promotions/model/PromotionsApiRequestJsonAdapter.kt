/*
 * Reads and writes PromotionsApiRequest as a JSON object with one required string, barcode.
 * fromJson keeps the value in a nullable local while it scans the keys and builds the request only
 * after the object ends, so it can tell a missing key apart from an explicit null.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionsApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionsApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("barcode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "barcode")

  override fun fromJson(reader: JsonReader): PromotionsApiRequest {
    var barcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for barcode fails at once through unexpectedNull, which is a
        // different error from the one for an absent key.
        0 -> barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode",
            "barcode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // barcode is still null here only if the key never appeared, and in that case missingProperty
    // throws.
    return PromotionsApiRequest(
        barcode = barcode ?: throw Util.missingProperty("barcode", "barcode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromotionsApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barcode")
    stringAdapter.toJson(writer, value_.barcode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PromotionsApiRequest)"
}
