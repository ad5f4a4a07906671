/*
 * Reads and writes LoyaltyRedeemCommonVoucherResponse as a JSON object with one nullable "code"
 * string. The string itself is handled by an adapter obtained from Moshi. Unknown keys are skipped
 * on read, and toJson rejects a null response.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoyaltyRedeemCommonVoucherResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyRedeemCommonVoucherResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * The capacity 56 equals the result length: 21 prefix characters, 34 for the class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("LoyaltyRedeemCommonVoucherResponse").append(')') }

  /**
   * A missing "code" key yields a response with a null code. If the key repeats, the last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): LoyaltyRedeemCommonVoucherResponse {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyRedeemCommonVoucherResponse(
        code = code
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyRedeemCommonVoucherResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
