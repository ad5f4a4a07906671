/*
 * Reads and writes BetLockApiResponse, whose data parameter has a default while actions and errors
 * do not. Each key is decoded by its own adapter. The two lists go through parameterized List
 * types so Moshi picks element adapters for Action and ApiError. _flag_0 records whether data was
 * present, which decides between a direct constructor call and the reflective defaults constructor
 * cached in constructorRef.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError
import java.lang.reflect.Constructor

class BetLockApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BetLockApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "actions", "errors")

  private val dataAdapter: JsonAdapter<BetLockData?> = moshi.adapter<BetLockData?>(BetLockData::class.java, emptySet(),
      "data")

  /**
   * Types.newParameterizedType keeps the element type, which the erased List::class.java alone
   * would lose.
   */
  private val actionsAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter<List<Action>?>(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  private val errorsAdapter: JsonAdapter<List<ApiError>?> = moshi.adapter<List<ApiError>?>(Types.newParameterizedType(List::class.java, ApiError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<BetLockApiResponse>? = null
  override fun fromJson(reader: JsonReader): BetLockApiResponse {
    var _flag_0 = -1
    var data: BetLockData? = null
    var actions: List<Action>? = null
    var errors: List<ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data = this.dataAdapter.fromJson(reader)
          // Clears bit 0, the bit for data as the first parameter: -1 and 0xfffffffe gives
          // 0xfffffffe.
          _flag_0 = _flag_0 and 0xfffffffe.toInt()
        }

        1 -> {
          actions = this.actionsAdapter.fromJson(reader)
        }

        2 -> {
          errors = this.errorsAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when data was read; actions and errors carry no bit because they have no default.
    if(_flag_0 == 0xfffffffe.toInt()) {
      return BetLockApiResponse(data = data,
          actions = actions,
          errors = errors
      )
    }
    // Generics are erased, so both lists appear as List in the signature, followed by the int mask
    // and the marker type.
    val _constructor_0 = constructorRef ?: BetLockApiResponse::class.java.getDeclaredConstructor(BetLockData::class.java, List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER) .also{ constructorRef = it }
    return _constructor_0.newInstance(
        data,
        actions,
        errors,
        _flag_0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BetLockApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written in fixed order regardless of which were present when read.
    writer.beginObject()
    writer.name("data")
    this.dataAdapter.toJson(writer, value_.data)
    writer.name("actions")
    this.actionsAdapter.toJson(writer, value_.actions)
    writer.name("errors")
    this.errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(")
      append("BetLockApiResponse")
      append(')')
    }
}
