/*
 * Reads and writes RemoteCommonVoucher as a JSON object through Moshi's streaming API. fromJson
 * keeps one local per property and matches each key against options by index. It decodes each
 * value with the shared String or Double adapter and builds the object after the closing brace.
 * Keys absent from the input leave their property null, and unknown keys are skipped. toJson
 * writes all five keys in a fixed order with the same two adapters.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteCommonVoucherJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteCommonVoucher>() {
  /**
   * The order here fixes the index that selectName returns, and the branches in fromJson rely on
   * it; amount, for example, is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "commonVoucherCode",
      "gameVerticalVoucherCode",
      "status",
      "amount",
      "expirationDate")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "commonVoucherCode")

  /**
   * javaObjectType asks for java.lang.Double rather than primitive double, which matches the
   * nullable amount property.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "amount")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RemoteCommonVoucher").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteCommonVoucher {
    var commonVoucherCode: String? = null
    var gameVerticalVoucherCode: String? = null
    var status: String? = null
    var amount: Double? = null
    var expirationDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> commonVoucherCode = stringAdapter.fromJson(reader)
        1 -> gameVerticalVoucherCode = stringAdapter.fromJson(reader)
        2 -> status = stringAdapter.fromJson(reader)
        3 -> amount = doubleAdapter.fromJson(reader)
        4 -> expirationDate = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, nested objects included, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCommonVoucher(
        commonVoucherCode = commonVoucherCode,
        gameVerticalVoucherCode = gameVerticalVoucherCode,
        status = status,
        amount = amount,
        expirationDate = expirationDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCommonVoucher?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commonVoucherCode")
    stringAdapter.toJson(writer, value_.commonVoucherCode)
    writer.name("gameVerticalVoucherCode")
    stringAdapter.toJson(writer, value_.gameVerticalVoucherCode)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("expirationDate")
    stringAdapter.toJson(writer, value_.expirationDate)
    writer.endObject()
  }
}
