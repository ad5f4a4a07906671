/*
 * Converts CashoutSubscriptionApiResponse to and from a JSON object with a single "data" key,
 * passing the nested value to the StreamData adapter obtained from Moshi. Only that key is read or
 * written; nothing from ApiResponse2 passes through this adapter.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * class CashoutSubscriptionApiResponse : ApiResponse2 {
 *   val data: StreamData?
 * }
 * ```
 */
class CashoutSubscriptionApiResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CashoutSubscriptionApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableStreamDataAdapter: JsonAdapter<StreamData?> =
      moshi.adapter(StreamData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): CashoutSubscriptionApiResponse {
    // Stays null when "data" is absent or JSON null; because the property has no default, the
    // constructor is always called directly with no mask.
    var data: StreamData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "data" key keeps the last value.
        0 -> data = nullableStreamDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CashoutSubscriptionApiResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: CashoutSubscriptionApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableStreamDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("CashoutSubscriptionApiResponse").append(')')
  }
}
