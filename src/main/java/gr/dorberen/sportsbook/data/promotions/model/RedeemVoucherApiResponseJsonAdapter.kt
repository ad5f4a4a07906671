/*
 * Reads and writes RedeemVoucherApiResponse, whose only JSON key is data. The nested object is
 * handed to the adapter that Moshi supplies for RedeemVoucherApiResponseData, and every other key
 * is skipped.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RedeemVoucherApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemVoucherApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<RedeemVoucherApiResponseData?> =
      moshi.adapter(RedeemVoucherApiResponseData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): RedeemVoucherApiResponse {
    var data: RedeemVoucherApiResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the data key is absent, data stays null; errors inside the nested object, such as a
        // missing freebetTokens, propagate out of the nested adapter.
        0 -> data = dataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only data is filled in from JSON; this adapter reads nothing into any state inherited from
    // BaseApiResponse.
    return RedeemVoucherApiResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: RedeemVoucherApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RedeemVoucherApiResponse)"
}
