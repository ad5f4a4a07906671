/*
 * Reads and writes KinoPotentialWinning as JSON with Moshi. Each key is matched by its position in
 * options and its value is handed to an Int or Double adapter. fromJson skips unknown keys and
 * leaves any absent key null, so it builds a result even from an empty object. toJson always
 * writes all five keys, in a fixed order.
 */
package gr.dorberen.store.domain.play.selections.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KinoPotentialWinningJsonAdapter(moshi: Moshi) : JsonAdapter<KinoPotentialWinning>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("numbers", "kino", "kinoBonus", "kinoC2W", "kinoC2WBonus")

  private val numbersAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numbers")

  /**
   * A single Double adapter serves all four Double fields, because they share the same type and
   * carry no qualifier annotations.
   */
  private val kinoAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "kino")

  override fun fromJson(reader: JsonReader): KinoPotentialWinning {
    var numbers: Int? = null
    var kino: Double? = null
    var kinoBonus: Double? = null
    var kinoC2W: Double? = null
    var kinoC2WBonus: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched name's index in the order given to Options.of, or -1 for a
      // name not listed, so 0 to 4 map to numbers through kinoC2WBonus.
      when (reader.selectName(options)) {
        0 -> numbers = numbersAdapter.fromJson(reader)
        1 -> kino = kinoAdapter.fromJson(reader)
        2 -> kinoBonus = kinoAdapter.fromJson(reader)
        3 -> kinoC2W = kinoAdapter.fromJson(reader)
        4 -> kinoC2WBonus = kinoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No key is required: for example, {} yields an object whose five values are all null, and a
    // repeated key keeps its last value.
    return KinoPotentialWinning(
        numbers = numbers,
        kino = kino,
        kinoBonus = kinoBonus,
        kinoC2W = kinoC2W,
        kinoC2WBonus = kinoC2WBonus
    )
  }

  override fun toJson(writer: JsonWriter, value_: KinoPotentialWinning?) {
    // Only the object itself must be non-null; null properties are still passed to their adapters
    // below instead of being left out.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numbers")
    numbersAdapter.toJson(writer, value_.numbers)
    writer.name("kino")
    kinoAdapter.toJson(writer, value_.kino)
    writer.name("kinoBonus")
    kinoAdapter.toJson(writer, value_.kinoBonus)
    writer.name("kinoC2W")
    kinoAdapter.toJson(writer, value_.kinoC2W)
    writer.name("kinoC2WBonus")
    kinoAdapter.toJson(writer, value_.kinoC2WBonus)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("KinoPotentialWinning").append(')') 
  }
}
