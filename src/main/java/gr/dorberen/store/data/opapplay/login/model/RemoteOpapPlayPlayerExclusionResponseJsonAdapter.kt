/*
 * Handles the outer exclusion reply object, reading its responseData key through the adapter Moshi
 * provides for RemoteOpapPlayPlayerExclusionResponseData, and through that, the list and entry
 * adapters beneath it. Unknown keys are skipped. The result is created only after the object
 * closes, so a missing responseData gives a null field.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayPlayerExclusionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayPlayerExclusionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  private val responseDataAdapter: JsonAdapter<RemoteOpapPlayPlayerExclusionResponseData?> =
      moshi.adapter(RemoteOpapPlayPlayerExclusionResponseData::class.java, emptySet(),
      "responseData")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerExclusionResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerExclusionResponse {
    var responseData: RemoteOpapPlayPlayerExclusionResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> responseData = responseDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop: it steps past the closing brace so that an enclosing reader
    // can continue with the next token.
    reader.endObject()
    return RemoteOpapPlayPlayerExclusionResponse(
        responseData = responseData,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayPlayerExclusionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseData")
    responseDataAdapter.toJson(writer, value.responseData)
    writer.endObject()
  }
}
