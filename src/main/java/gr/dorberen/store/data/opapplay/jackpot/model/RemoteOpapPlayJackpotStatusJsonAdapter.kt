/*
 * Converts RemoteOpapPlayJackpotStatus to and from a JSON object with the single key amount, read
 * as a boxed Long. An absent key or a JSON null gives a null amount.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayJackpotStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "amount")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotStatus {
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Every key other than amount is skipped. A repeated amount keeps its last value.
      when (reader.selectName(options)) {
        0 -> amount = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayJackpotStatus(
        amount = amount
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayJackpotStatus?) {
    // Only a null status object is rejected. A null amount is still passed on.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableLongAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotStatus").append(')') }
}
