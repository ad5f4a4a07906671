/*
 * Converts BetDetailsApiResponse to and from JSON with three optional keys: data, actions and
 * errors. One delegate adapter per field is fetched from Moshi at construction, so fromJson only
 * dispatches each key by its options index. toJson writes the three keys in that same order. The
 * Action type used here comes from the myBets package, not the reusable one.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.myBets.Action
import gr.dorberen.network_service.model.myBets.MyBetsData
import gr.dorberen.network_service.model.reusable.ApiError

public class BetDetailsApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BetDetailsApiResponse>() {
  /**
   * The order fixes the indices: 0 is data, 1 is actions and 2 is errors, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "actions", "errors")

  private val myBetsDataAdapter: JsonAdapter<MyBetsData?> = moshi.adapter(MyBetsData::class.java,
      emptySet(), "data")

  private val listOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  private val listOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiError::class.java), emptySet(),
      "error")

  override fun fromJson(reader: JsonReader): BetDetailsApiResponse {
    var data: MyBetsData? = null
    var actions: List<Action>? = null
    var error: List<ApiError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = myBetsDataAdapter.fromJson(reader)
        1 -> actions = listOfActionAdapter.fromJson(reader)
        2 -> error = listOfApiErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing key leaves its field null. With duplicate keys the last value read wins, because
    // each match reassigns the variable.
    return BetDetailsApiResponse(data, actions, error)
  }

  override fun toJson(writer: JsonWriter, value_: BetDetailsApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    myBetsDataAdapter.toJson(writer, value_.data)
    writer.name("actions")
    listOfActionAdapter.toJson(writer, value_.actions)
    writer.name("errors")
    listOfApiErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BetDetailsApiResponse").append(')')
  }
}
