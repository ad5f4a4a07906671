/*
 * Maps a JSON balance object with "balance" and "accountType" keys to RemoteBalanceResponse and
 * back. Both fields are optional, so fromJson does not fail on an absent or null key, and toJson
 * writes both keys in that order.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteBalanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBalanceResponse>() {
  /**
   * selectName returns the index of the matched key, so these positions must stay in step with the
   * branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "accountType")

  /**
   * The boxed Double type gives an adapter that can return null.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "balance")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "accountType")

  /**
   * Capacity 43 is the text length: 21 for the prefix, 21 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteBalanceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteBalanceResponse {
    var balance: Double? = null
    var accountType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> balance = doubleAdapter.fromJson(reader)
        1 -> accountType = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteBalanceResponse(
        balance = balance,
        accountType = accountType
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteBalanceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("accountType")
    stringAdapter.toJson(writer, value_.accountType)
    writer.endObject()
  }
}
