/*
 * Maps a JSON object with "amount" and "currency" to CashOutWrapper and back. Both keys are
 * required, so fromJson fails on a JSON null or a missing key, and toJson always writes both.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CashOutWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<CashOutWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  /**
   * Looked up with the primitive double type, matching the non-null amount field.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "currency")

  /**
   * Capacity 36 is the text length: 21 for the prefix, 14 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CashOutWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): CashOutWrapper {
    // The locals are nullable so that a key never seen can be told apart from one that was read.
    // The checks in the constructor call below turn any remaining null into a missing-property
    // error.
    var amount: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CashOutWrapper(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CashOutWrapper?) {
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
