/*
 * Reads and writes RemoteSidebets as a five-key JSON object for Moshi. The constructor fetches one
 * delegate adapter per value type, including adapters for the three enum types. fromJson matches
 * each key against the options table, fills nullable locals and then builds the object. toJson
 * emits the same five keys in the same order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

class RemoteSidebetsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteSidebets>() {
  /**
   * Positions 0 to 4 here are the indices selectName returns and the fromJson branches use, so
   * "color" maps to branch 3. Any change to this list must be mirrored in those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("winningColumn", "winningParity",
      "symbol", "color", "powerSpinUnderOver")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(),
      "winningColumn")

  /**
   * How JSON strings map to KinoParityType constants is decided by the adapter Moshi supplies for
   * that enum; "winningParity" only names the field in lookup errors.
   */
  private val kinoParityTypeAdapter: JsonAdapter<KinoParityType> =
      moshi.adapter<KinoParityType>(KinoParityType::class.java, emptySet(), "winningParity")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
      emptySet(), "symbol")

  private val powerspinZoneAdapter: JsonAdapter<PowerspinZone> =
      moshi.adapter<PowerspinZone>(PowerspinZone::class.java, emptySet(), "color")

  private val powerspinUnderOverAdapter: JsonAdapter<PowerspinUnderOver> =
      moshi.adapter<PowerspinUnderOver>(PowerspinUnderOver::class.java, emptySet(),
      "powerSpinUnderOver")

  /**
   * Absent keys stay null, and a repeated key keeps its last value. Because all five constructor
   * parameters are nullable, an empty object {} yields a RemoteSidebets with every field null.
   */
  override fun fromJson(reader: JsonReader): RemoteSidebets {
    var winningColumn: Int? = null
    var winningParity: KinoParityType? = null
    var symbol: Boolean? = null
    var color: PowerspinZone? = null
    var powerSpinUnderOver: PowerspinUnderOver? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> winningColumn = intAdapter.fromJson(reader)
        1 -> winningParity = kinoParityTypeAdapter.fromJson(reader)
        2 -> symbol = booleanAdapter.fromJson(reader)
        3 -> color = powerspinZoneAdapter.fromJson(reader)
        4 -> powerSpinUnderOver = powerspinUnderOverAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RemoteSidebets(
        winningColumn = winningColumn,
        winningParity = winningParity,
        symbol = symbol,
        color = color,
        powerSpinUnderOver = powerSpinUnderOver
    )
  }

  /**
   * Throws on a null object instead of writing JSON null; a caller that needs null output must
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RemoteSidebets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("winningColumn")
    intAdapter.toJson(writer, value_.winningColumn)
    writer.name("winningParity")
    kinoParityTypeAdapter.toJson(writer, value_.winningParity)
    writer.name("symbol")
    booleanAdapter.toJson(writer, value_.symbol)
    writer.name("color")
    powerspinZoneAdapter.toJson(writer, value_.color)
    writer.name("powerSpinUnderOver")
    powerspinUnderOverAdapter.toJson(writer, value_.powerSpinUnderOver)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14 for
   * "RemoteSidebets" and 1 for ')'.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("RemoteSidebets").append(')')
  }
}
