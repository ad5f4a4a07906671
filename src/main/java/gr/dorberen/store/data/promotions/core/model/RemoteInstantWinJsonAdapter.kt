/*
 * Converts RemoteInstantWin to and from a JSON object through Moshi. fromJson matches each key
 * against a fixed option table and passes the value to one of two nullable adapters. Both adapters
 * come from the Moshi instance when this adapter is built. The object is built after endObject.
 * toJson writes all four keys in that same order.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteInstantWinJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteInstantWin>() {
  /**
   * Option indexes 0 to 3 follow this order and must stay aligned with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status",
      "promotionSerialNumber", "insertedDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * This one adapter serves status, promotionSerialNumber and insertedDate.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * The capacity 38 is 21 characters for the prefix, 16 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RemoteInstantWin").append(')') }

  override fun fromJson(reader: JsonReader): RemoteInstantWin {
    // A key missing from the input leaves its value null, and a repeated key keeps the last value
    // read.
    var id: Int? = null
    var status: String? = null
    var promotionSerialNumber: String? = null
    var insertedDate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        2 -> promotionSerialNumber = nullableStringAdapter.fromJson(reader)
        3 -> insertedDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteInstantWin(
        id = id,
        status = status,
        promotionSerialNumber = promotionSerialNumber,
        insertedDate = insertedDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteInstantWin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is always written, but the JsonWriter's serializeNulls setting decides whether a
    // name paired with a null value reaches the output.
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("promotionSerialNumber")
    nullableStringAdapter.toJson(writer, value_.promotionSerialNumber)
    writer.name("insertedDate")
    nullableStringAdapter.toJson(writer, value_.insertedDate)
    writer.endObject()
  }
}
