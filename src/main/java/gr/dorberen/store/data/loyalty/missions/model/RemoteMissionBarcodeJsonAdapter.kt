/*
 * Converts RemoteMissionBarcode to and from a JSON object keyed by the snake_case names in
 * options. Reading walks the object once, matching each key by its index and decoding it as a
 * String or boxed Long. Unknown keys are skipped, and keys that are absent stay null. Because no
 * parameter is given a default, the constructor is called directly, with no mask. Writing emits
 * all seven names in a fixed order.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteMissionBarcodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteMissionBarcode>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game_id", "amount", "settled",
      "type", "barcode", "date", "draw_date")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  /**
   * Boxed Long adapter, so a JSON null becomes null; date and draw_date both use it.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "date")

  override fun fromJson(reader: JsonReader): RemoteMissionBarcode {
    var gameId: String? = null
    var amount: String? = null
    var settled: String? = null
    var type: String? = null
    var barcode: String? = null
    var date: Long? = null
    var drawDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and the last branch drops that name
      // together with its value.
      when (reader.selectName(options)) {
        0 -> gameId = stringAdapter.fromJson(reader)
        1 -> amount = stringAdapter.fromJson(reader)
        2 -> settled = stringAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader)
        4 -> barcode = stringAdapter.fromJson(reader)
        5 -> date = longAdapter.fromJson(reader)
        6 -> drawDate = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps the last value read, since each branch simply overwrites its
    // local.
    return RemoteMissionBarcode(
        gameId = gameId,
        amount = amount,
        settled = settled,
        type = type,
        barcode = barcode,
        date = date,
        drawDate = drawDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionBarcode?) {
    // Null input throws rather than writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_id")
    stringAdapter.toJson(writer, value_.gameId)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("settled")
    stringAdapter.toJson(writer, value_.settled)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("barcode")
    stringAdapter.toJson(writer, value_.barcode)
    writer.name("date")
    longAdapter.toJson(writer, value_.date)
    writer.name("draw_date")
    longAdapter.toJson(writer, value_.drawDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteMissionBarcode").append(')')
  }
}
