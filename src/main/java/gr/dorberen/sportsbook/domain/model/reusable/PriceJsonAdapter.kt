/*
 * Converts Price to and from a JSON object with ten named fields. fromJson accepts the fields in
 * any order, maps each name to an index through options, and then builds a Price either directly
 * or through the defaults constructor, depending on whether priceChanged appeared. Required fields
 * that are missing or set to null make it throw, while unknown names are skipped. toJson writes
 * all ten fields in a fixed order. The reflective constructor is looked up on first need and kept
 * in constructorCache for later calls.
 */
package gr.dorberen.sportsbook.domain.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Price>() {
  /**
   * The position of each name here is the index selectName returns, so the branches in fromJson
   * must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("decimal", "denominator",
      "numerator", "displayOrder", "handicapHigh", "handicapLow", "handicapSortRef", "place",
      "priceType", "priceChanged")

  /**
   * One adapter serves all five String fields, and intAdapter likewise serves both denominator and
   * displayOrder.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(), "decimal")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "denominator")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(),
      "numerator")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "place")

  /**
   * Volatile so that a constructor stored by one thread is seen by others; null means it has not
   * been looked up yet.
   */
  @Volatile
  private var constructorCache: Constructor<Price>? = null

  override fun fromJson(reader: JsonReader): Price {
    // Starts with every bit set, and a set bit tells the defaults constructor to use that
    // parameter's default. Only bit 9, for priceChanged as the tenth parameter, is ever cleared.
    var mask = -1
    var decimal: String? = null
    var denominator: Int? = null
    var numerator: Long? = null
    var displayOrder: Int? = null
    var handicapHigh: String? = null
    var handicapLow: String? = null
    var handicapSortRef: String? = null
    var place: Boolean? = null
    var priceType: String? = null
    // Not nullable because priceChanged has a default; whether it was actually read is tracked by
    // mask instead.
    var priceChanged: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        // A JSON null for any field is rejected here, before the missing-field checks below.
        0 -> decimal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimal",
            "decimal", reader)
        1 -> denominator = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("denominator",
            "denominator", reader)
        2 -> numerator = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numerator",
            "numerator", reader)
        3 -> displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder",
            "displayOrder", reader)
        4 -> handicapHigh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handicapHigh",
            "handicapHigh", reader)
        5 -> handicapLow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handicapLow",
            "handicapLow", reader)
        6 -> handicapSortRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handicapSortRef",
            "handicapSortRef", reader)
        7 -> place = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place",
            "place", reader)
        8 -> priceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceType",
            "priceType", reader)
        9 -> {
            priceChanged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceChanged",
                "priceChanged", reader)
            // Clears bit 9 (0x200): -1 and 0xfffffdff gives 0xfffffdff, which marks priceChanged
            // as supplied.
            mask = mask and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a payload with all ten fields leaves mask at 0xfffffdff and takes this branch,
    // while one without priceChanged keeps mask at -1 and takes the reflective branch.
    if (mask == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Price(
          decimal = decimal ?: throw Util.missingProperty("decimal", "decimal", reader),
          denominator = denominator ?: throw Util.missingProperty("denominator", "denominator", reader),
          numerator = numerator ?: throw Util.missingProperty("numerator", "numerator", reader),
          displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
          handicapHigh = handicapHigh ?: throw Util.missingProperty("handicapHigh", "handicapHigh", reader),
          handicapLow = handicapLow ?: throw Util.missingProperty("handicapLow", "handicapLow", reader),
          handicapSortRef = handicapSortRef ?: throw Util.missingProperty("handicapSortRef", "handicapSortRef", reader),
          place = place ?: throw Util.missingProperty("place", "place", reader),
          priceType = priceType ?: throw Util.missingProperty("priceType", "priceType", reader),
          priceChanged = priceChanged
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorCache ?:
          Price::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Long::class.java, Int::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.java, String::class.java, Boolean::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // Arguments follow the ten properties, then mask, then a null marker; required fields still
      // throw missingProperty when absent.
      return constructor.newInstance(
          decimal ?: throw Util.missingProperty("decimal", "decimal", reader),
          denominator ?: throw Util.missingProperty("denominator", "denominator", reader),
          numerator ?: throw Util.missingProperty("numerator", "numerator", reader),
          displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
          handicapHigh ?: throw Util.missingProperty("handicapHigh", "handicapHigh", reader),
          handicapLow ?: throw Util.missingProperty("handicapLow", "handicapLow", reader),
          handicapSortRef ?: throw Util.missingProperty("handicapSortRef", "handicapSortRef", reader),
          place ?: throw Util.missingProperty("place", "place", reader),
          priceType ?: throw Util.missingProperty("priceType", "priceType", reader),
          priceChanged,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Price?) {
    // Writing null needs nullSafe(), so a bare null here throws instead of emitting JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten fields are written every time, priceChanged included even when false, and
    // decimalFlow never.
    writer.beginObject()
    writer.name("decimal")
    stringAdapter.toJson(writer, value.decimal)
    writer.name("denominator")
    intAdapter.toJson(writer, value.denominator)
    writer.name("numerator")
    longAdapter.toJson(writer, value.numerator)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value.displayOrder)
    writer.name("handicapHigh")
    stringAdapter.toJson(writer, value.handicapHigh)
    writer.name("handicapLow")
    stringAdapter.toJson(writer, value.handicapLow)
    writer.name("handicapSortRef")
    stringAdapter.toJson(writer, value.handicapSortRef)
    writer.name("place")
    booleanAdapter.toJson(writer, value.place)
    writer.name("priceType")
    stringAdapter.toJson(writer, value.priceType)
    writer.name("priceChanged")
    booleanAdapter.toJson(writer, value.priceChanged)
    writer.endObject()
  }

  /**
   * 27 is the exact length of the result: a 21-character prefix, then Price and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Price").append(')')
  }
}
