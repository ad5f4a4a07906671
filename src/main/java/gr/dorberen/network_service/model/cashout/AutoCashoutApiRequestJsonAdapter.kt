/*
 * Converts AutoCashoutApiRequest to and from a JSON object holding a single optional claimWinLimit
 * string. Other keys are skipped on read, and only claimWinLimit is written.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AutoCashoutApiRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AutoCashoutApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("claimWinLimit")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "claimWinLimit")

  override fun fromJson(reader: JsonReader): AutoCashoutApiRequest {
    var claimWinLimit: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a JSON null value is accepted and stays null, because the string
        // adapter is nullable.
        0 -> claimWinLimit = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // With no claimWinLimit key the request is built with null, so a missing field never makes
    // parsing fail.
    return AutoCashoutApiRequest(claimWinLimit)
  }

  override fun toJson(writer: JsonWriter, value_: AutoCashoutApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("claimWinLimit")
    stringAdapter.toJson(writer, value_.claimWinLimit)
    writer.endObject()
  }

  /**
   * Capacity 43 matches the 21-character prefix, the 21-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AutoCashoutApiRequest").append(')')
  }
}
