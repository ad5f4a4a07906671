/*
 * Maps a JSON object holding one required "cashout" object to CashOutRequest and back, reusing a
 * CashOutWrapper adapter fetched from Moshi once at construction.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CashOutRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CashOutRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cashout")

  private val wrapperAdapter: JsonAdapter<CashOutWrapper?> = moshi.adapter<CashOutWrapper?>(CashOutWrapper::class.java, emptySet(), "cashout")

  /**
   * Capacity 36 equals the text length: 21 for the prefix, 14 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CashOutRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CashOutRequest {
    var wrapper: CashOutWrapper? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "cashout" fails here at once, with an error naming the key,
        // rather than being kept as null.
        0 -> wrapper = wrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cashout",
            "cashout", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, wrapper is still null and construction fails with a
    // missing-property error, so a request without "cashout" cannot be built.
    return CashOutRequest(
        cashout = wrapper ?: throw Util.missingProperty("cashout", "cashout", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CashOutRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cashout")
    wrapperAdapter.toJson(writer, value_.cashout)
    writer.endObject()
  }
}
