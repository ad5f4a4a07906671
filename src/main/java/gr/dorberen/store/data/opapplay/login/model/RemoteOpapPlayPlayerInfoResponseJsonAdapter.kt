/*
 * Reads and writes RemoteOpapPlayPlayerInfoResponse as a JSON object whose only recognised key is
 * responseData. Its value is handed to whatever adapter Moshi resolves for
 * RemoteOpapPlayPlayerInfoData; every other key is skipped together with its value, and a missing
 * key leaves responseData null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayPlayerInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayPlayerInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  private val responseDataAdapter: JsonAdapter<RemoteOpapPlayPlayerInfoData?> =
      moshi.adapter(RemoteOpapPlayPlayerInfoData::class.java, emptySet(), "responseData")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerInfoResponse {
    reader.beginObject()
    var responseData: RemoteOpapPlayPlayerInfoData? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> responseData = this.responseDataAdapter.fromJson(reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayPlayerInfoResponse(
        responseData = responseData
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayPlayerInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the responseData key; when the value is null, whether the key survives depends
    // on the writer's serializeNulls setting and on the delegate adapter.
    writer.beginObject()
    writer.name("responseData")
    this.responseDataAdapter.toJson(writer, value_.responseData)
    writer.endObject()
  }

  /**
   * Capacity 54 matches the result's length: 21 characters for the prefix, 32 for the class name
   * and 1 for ')'.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerInfoResponse").append(')')
  }
}
