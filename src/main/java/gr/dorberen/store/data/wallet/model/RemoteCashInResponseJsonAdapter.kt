/*
 * Maps a JSON object with "amount" and "currency" to RemoteCashInResponse and back. Unlike
 * CashOutWrapperJsonAdapter, both fields are optional here, so absent or null keys simply leave
 * nulls and never fail.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteCashInResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCashInResponse>() {
  /**
   * Indices returned by selectName follow this order: "amount" is 0 and "currency" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "currency")

  /**
   * Capacity 42 is the text length: 21 for the prefix, 20 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("RemoteCashInResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteCashInResponse {
    var amount: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> amount = doubleAdapter.fromJson(reader)
        1 -> currency = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCashInResponse(
        amount = amount,
        currency = currency
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCashInResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
