/*
 * Converts Limit to and from a JSON object with Moshi. fromJson reads six known keys into nullable
 * locals, skips unknown names with their values, and builds Limit directly. A missing key
 * therefore just leaves that property null, and no defaults are involved. toJson writes every
 * property under its key in a fixed order through the nested adapters.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class LimitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Limit>() {
  /**
   * selectName maps these names to 0 through 5 in this order, matching the branches in fromJson;
   * anything else yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxPercentageValue",
      "minPercentageValue", "maximumLegs", "minimumLegs", "maximumAmount", "minimumLegPrice")

  /**
   * Used for the four string-typed properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "maxPercentageValue")

  /**
   * Uses the boxed Integer type, whose standard adapter accepts JSON null, so maximumAmount can
   * come back null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "maximumAmount")

  /**
   * Price parsing is delegated to whatever adapter Moshi supplies for Price.
   */
  private val priceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, setOf(),
      "minimumLegPrice")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Limit").append(')')
    }

  /**
   * A repeated key overwrites the earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): Limit {
    var maxPercentageValue: String? = null
    var minPercentageValue: String? = null
    var maximumLegs: String? = null
    var minimumLegs: String? = null
    var maximumAmount: Int? = null
    var minimumLegPrice: Price? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          maxPercentageValue = this.stringAdapter.fromJson(reader)
        }
        1 -> {
          minPercentageValue = this.stringAdapter.fromJson(reader)
        }
        2 -> {
          maximumLegs = this.stringAdapter.fromJson(reader)
        }
        3 -> {
          minimumLegs = this.stringAdapter.fromJson(reader)
        }
        4 -> {
          maximumAmount = this.integerAdapter.fromJson(reader)
        }
        5 -> {
          minimumLegPrice = this.priceAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are still null here and stay null in the result.
    return Limit(
        maxPercentageValue = maxPercentageValue, minPercentageValue = minPercentageValue,
        maximumLegs = maximumLegs, minimumLegs = minimumLegs, maximumAmount = maximumAmount,
        minimumLegPrice = minimumLegPrice)
  }

  /**
   * Throws on a null value instead of writing JSON null; nullSafe() wraps this for nullable use.
   */
  override fun toJson(writer: JsonWriter, value_: Limit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxPercentageValue")
    this.stringAdapter.toJson(writer, value_.maxPercentageValue)
    writer.name("minPercentageValue")
    this.stringAdapter.toJson(writer, value_.minPercentageValue)
    writer.name("maximumLegs")
    this.stringAdapter.toJson(writer, value_.maximumLegs)
    writer.name("minimumLegs")
    this.stringAdapter.toJson(writer, value_.minimumLegs)
    writer.name("maximumAmount")
    this.integerAdapter.toJson(writer, value_.maximumAmount)
    writer.name("minimumLegPrice")
    this.priceAdapter.toJson(writer, value_.minimumLegPrice)
    writer.endObject()
  }
}
