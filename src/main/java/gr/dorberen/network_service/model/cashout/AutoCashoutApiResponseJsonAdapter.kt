/*
 * Parses and writes AutoCashoutApiResponse as a JSON object with optional actions, data and errors
 * entries. Each entry has its own delegate adapter, fetched from Moshi once at construction: one
 * for List<Action>, one for Data and one for List<ApiError>. fromJson routes each recognised key
 * to its delegate by options index and skips the rest. toJson writes all three keys in the order
 * actions, data, errors.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

public class AutoCashoutApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AutoCashoutApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actions", "data", "errors")

  private val listOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(), "data")

  /**
   * The label passed here is the property name error, while the JSON key read and written is
   * errors.
   */
  private val listOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiError::class.java), emptySet(),
      "error")

  override fun fromJson(reader: JsonReader): AutoCashoutApiResponse {
    var actions: List<Action>? = null
    var data: Data? = null
    var error: List<ApiError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actions = listOfActionAdapter.fromJson(reader)
        1 -> data = dataAdapter.fromJson(reader)
        2 -> error = listOfApiErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every field may be absent, so an empty object parses to a response with three null fields.
    return AutoCashoutApiResponse(actions, data, error)
  }

  override fun toJson(writer: JsonWriter, value_: AutoCashoutApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("actions")
    listOfActionAdapter.toJson(writer, value_.actions)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    listOfApiErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AutoCashoutApiResponse").append(')')
  }
}
