/*
 * Reads and writes the login envelope, a JSON object whose only recognised key is responseData.
 * The nested object goes to the adapter Moshi resolves for RemoteOpapPlayLoginData, so that type's
 * parsing rules apply inside it. Other keys are consumed and discarded, and a missing or null
 * responseData yields a response whose field is null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayLoginResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayLoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  private val responseDataAdapter: JsonAdapter<RemoteOpapPlayLoginData?> =
      moshi.adapter(RemoteOpapPlayLoginData::class.java, emptySet(), "responseData")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayLoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayLoginResponse {
    var responseData: RemoteOpapPlayLoginData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> responseData = responseDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with a structured
          // value still leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayLoginResponse(
        responseData = responseData,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayLoginResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseData")
    responseDataAdapter.toJson(writer, value.responseData)
    writer.endObject()
  }
}
