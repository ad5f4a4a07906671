/*
 * Converts FreeGameCashOutRequest to and from a JSON object with balance and prize_id keys.
 * fromJson collects values in nullable locals while scanning keys and skips unknown ones. It
 * builds the object only after the JSON object ends, so key order does not matter.
 */
package gr.dorberen.store.data.freegame.cashout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeGameCashOutRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreeGameCashOutRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "prize_id")

  private val balanceAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
      emptySet(), "balance")

  private val prizeIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "prizeId")

  override fun fromJson(reader: JsonReader): FreeGameCashOutRequest {
    // Boxed so that a missing key stays null and can be reported after the loop.
    var balance: Double? = null
    var prizeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // balance
          balance = balanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance",
              reader)
        }
        1 -> {
          // prizeId
          prizeId = prizeIdAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A balance key that never appeared raises missingProperty; prizeId may be absent or null and
    // then stays null.
    return FreeGameCashOutRequest(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        prizeId = prizeId
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeGameCashOutRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    balanceAdapter.toJson(writer, value_.balance)
    writer.name("prize_id")
    prizeIdAdapter.toJson(writer, value_.prizeId)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FreeGameCashOutRequest").append(')')
    }
}
