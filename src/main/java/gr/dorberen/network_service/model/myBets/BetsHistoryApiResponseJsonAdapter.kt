/*
 * Reads and writes BetsHistoryApiResponse as a JSON object, handing each of its three lists to a
 * list adapter built from the Moshi instance. Here data is required: fromJson throws when the data
 * list is null or missing. The actions and errors lists may be absent and then stay null.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

class BetsHistoryApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetsHistoryApiResponse>() {
  /**
   * The indices 0 to 2 that selectName returns follow this order and must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "actions", "errors")

  private val dataAdapter: JsonAdapter<List<BetHistoryData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BetHistoryData::class.java),
      setOf(), "data")

  private val actionsAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), setOf(),
      "actions")

  /**
   * Handles the JSON key errors, which is stored in the property named error.
   */
  private val errorAdapter: JsonAdapter<List<ApiError>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ApiError::class.java), setOf(), "error")

  override fun fromJson(reader: JsonReader): BetsHistoryApiResponse {
    var data: List<BetHistoryData>? = null
    var actions: List<Action>? = null
    var error: List<ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for data throws at once, before the rest of the object is read.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        1 -> actions = actionsAdapter.fromJson(reader)
        2 -> error = errorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A data key that never appeared leaves the local null, so building the response throws for
    // the missing property. An empty array is still accepted.
    return BetsHistoryApiResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        actions = actions,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value: BetsHistoryApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("actions")
    actionsAdapter.toJson(writer, value.actions)
    writer.name("errors")
    errorAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("BetsHistoryApiResponse").append(')')
  }
}
