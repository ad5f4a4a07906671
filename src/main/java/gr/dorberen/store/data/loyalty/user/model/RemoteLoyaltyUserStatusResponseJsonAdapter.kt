/*
 * Converts RemoteLoyaltyUserStatusResponse to and from a JSON object holding the integers "code"
 * and "status". fromJson matches each key by its index in the options table.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyUserStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLoyaltyUserStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "status")

  /**
   * This one adapter also serves status, since both fields have the type Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  /**
   * The capacity 53 equals the result length: 21 prefix characters, 31 for the class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyUserStatusResponse").append(')') }

  /**
   * Keys missing from the input leave their field null, and unknown keys are skipped together with
   * their values.
   */
  override fun fromJson(reader: JsonReader): RemoteLoyaltyUserStatusResponse {
    var code: Int? = null
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> status = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyUserStatusResponse(
        code = code,
        status = status
    )
  }

  /**
   * Emits code and then status in a fixed order. A null response throws instead of being written
   * as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyUserStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
