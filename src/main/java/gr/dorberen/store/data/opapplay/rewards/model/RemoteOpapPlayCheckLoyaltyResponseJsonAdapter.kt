/*
 * Converts the loyalty check response envelope to and from JSON. It reads only the responseData
 * key and hands its value to the RemoteOpapPlayCheckLoyaltyData adapter, which in turn reads the
 * components map. Other keys at this level are skipped. Writing nests the data object back under
 * the same key.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayCheckLoyaltyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayCheckLoyaltyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  /**
   * Moshi resolves this adapter for the data class, so one call here chains parsing down to the
   * components map.
   */
  private val responseDataAdapter: JsonAdapter<RemoteOpapPlayCheckLoyaltyData?> =
      moshi.adapter(RemoteOpapPlayCheckLoyaltyData::class.java, emptySet(), "responseData")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayCheckLoyaltyResponse {
    var responseData: RemoteOpapPlayCheckLoyaltyData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested object is consumed here by the data adapter, so the loop resumes at the next
        // key of the envelope.
        0 -> responseData = responseDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response without responseData still parses, with responseData null.
    return RemoteOpapPlayCheckLoyaltyResponse(
      responseData = responseData
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayCheckLoyaltyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseData")
    responseDataAdapter.toJson(writer, value_.responseData)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayCheckLoyaltyResponse").append(')')
    }
}
