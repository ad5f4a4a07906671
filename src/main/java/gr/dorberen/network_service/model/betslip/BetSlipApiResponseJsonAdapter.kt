/*
 * Converts BetSlipApiResponse to and from JSON with the keys "data" and "errors", and parses
 * "errors" as a list of ApiError. The value read from "errors" is stored in the property error. No
 * property has a default, so absent keys simply stay null.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.reusable.ApiError

class BetSlipApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetSlipApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
      "data")

  private val errorsAdapter: JsonAdapter<List<ApiError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiError::class.java), emptySet(),
      "error")

  override fun fromJson(reader: JsonReader): BetSlipApiResponse {
    var data: Data? = null
    var errors: List<ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> errors = errorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor accepts null for any missing key, because both parameters are nullable and
    // neither has a default.
    return BetSlipApiResponse(
        data = data,
        error = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: BetSlipApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("errors")
    errorsAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the length of "GeneratedJsonAdapter(BetSlipApiResponse)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BetSlipApiResponse").append(')')
    }
}
