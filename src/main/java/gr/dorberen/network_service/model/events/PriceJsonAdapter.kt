/*
 * Maps a Price to and from a JSON object of nine keys. It uses one adapter each for Double, Int,
 * String, Long and Boolean from the given Moshi, shared by all fields of the same type. fromJson
 * keeps a nullable local per field, fills it as matching keys arrive in any order, and builds the
 * Price at the end. toJson emits every field name in the declared order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
  /**
   * selectName returns the position in this list, so decimal is 0 and priceType is 8, and the when
   * cases must match if keys are added or reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("decimal", "denominator",
      "displayOrder", "handicapHigh", "handicapLow", "handicapSortRef", "numerator", "place",
      "priceType")

  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "decimal")

  /**
   * Serves both denominator and displayOrder.
   */
  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "denominator")

  /**
   * Serves handicapHigh, handicapLow, handicapSortRef and priceType.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "handicapHigh")

  /**
   * This is a Long rather than an Int, so a numerator beyond the Int range can still be read.
   */
  private val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "numerator")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "place")

  override fun fromJson(reader: JsonReader): Price {
    var decimal: Double? = null
    var denominator: Int? = null
    var displayOrder: Int? = null
    var handicapHigh: String? = null
    var handicapLow: String? = null
    var handicapSortRef: String? = null
    var numerator: Long? = null
    var place: Boolean? = null
    var priceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in the list return -1 and are skipped whole, absent keys leave their field null,
      // and a repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> decimal = doubleAdapter.fromJson(reader)
        1 -> denominator = intAdapter.fromJson(reader)
        2 -> displayOrder = intAdapter.fromJson(reader)
        3 -> handicapHigh = stringAdapter.fromJson(reader)
        4 -> handicapLow = stringAdapter.fromJson(reader)
        5 -> handicapSortRef = stringAdapter.fromJson(reader)
        6 -> numerator = longAdapter.fromJson(reader)
        7 -> place = booleanAdapter.fromJson(reader)
        8 -> priceType = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Price(
        decimal = decimal,
        denominator = denominator,
        displayOrder = displayOrder,
        handicapHigh = handicapHigh,
        handicapLow = handicapLow,
        handicapSortRef = handicapSortRef,
        numerator = numerator,
        place = place,
        priceType = priceType,
        )
  }

  override fun toJson(writer: JsonWriter, value: Price?) {
    // A null Price throws instead of writing JSON null, so callers needing null support must wrap
    // the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("decimal")
    doubleAdapter.toJson(writer, value.decimal)
    writer.name("denominator")
    intAdapter.toJson(writer, value.denominator)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value.displayOrder)
    writer.name("handicapHigh")
    stringAdapter.toJson(writer, value.handicapHigh)
    writer.name("handicapLow")
    stringAdapter.toJson(writer, value.handicapLow)
    writer.name("handicapSortRef")
    stringAdapter.toJson(writer, value.handicapSortRef)
    writer.name("numerator")
    longAdapter.toJson(writer, value.numerator)
    writer.name("place")
    booleanAdapter.toJson(writer, value.place)
    writer.name("priceType")
    stringAdapter.toJson(writer, value.priceType)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapter's target type.
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Price").append(')')
  }
}
