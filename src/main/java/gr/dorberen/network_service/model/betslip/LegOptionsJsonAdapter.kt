/*
 * Converts LegOptions to and from a JSON object with Moshi, matching six known keys and skipping
 * unknown ones. Each key read in fromJson clears its own bit in mask0, so the mask records which
 * properties were absent. If every key appeared, the plain constructor is used. Otherwise a
 * reflected constructor, cached in constructorRef after the first lookup, receives the mask and
 * applies defaults. toJson always writes the six keys in the same order as the options list.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import gr.dorberen.network_service.model.reusable.Handicap
import java.lang.reflect.Constructor

@Suppress("unused")
class LegOptionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegOptions>() {
  /**
   * selectName returns these indices: banker 0, inMultiples 1, prices 2, winPlace 3, handicaps 4,
   * combinationRef 5; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("banker", "inMultiples", "prices",
      "winPlace", "handicaps", "combinationRef")

  /**
   * Shared by banker and inMultiples.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      setOf(), "banker")

  private val pricesAdapter: JsonAdapter<List<BetSlipPrice>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BetSlipPrice::class.java),
          setOf(), "prices")

  /**
   * Shared by winPlace and combinationRef.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "winPlace")

  private val handicapsAdapter: JsonAdapter<List<Handicap>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Handicap::class.java),
          setOf(), "handicaps")

  @Volatile
  private var constructorRef: Constructor<LegOptions>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LegOptions").append(')')
    }

  override fun fromJson(reader: JsonReader): LegOptions {
    var banker: Boolean? = null
    var inMultiples: Boolean? = null
    var prices: List<BetSlipPrice>? = null
    var winPlace: String? = null
    var handicaps: List<Handicap>? = null
    var combinationRef: String? = null
    // Bits of parameters that were not read and take their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          banker = this.booleanAdapter.fromJson(reader)
          // Key i clears bit i (0xfffffffe clears bit 0, 0xffffffdf clears bit 5), even when its
          // value is JSON null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          inMultiples = this.booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          prices = this.pricesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          winPlace = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          handicaps = this.handicapsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          combinationRef = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys appeared. Example: an
    // object without handicaps ends at 0xffffffd0, bit 4 is still set, so the reflected
    // constructor gives handicaps its default while the others take the read values.
    if (mask0 == 0xffffffc0.toInt()) {
      return LegOptions(
          banker = banker, inMultiples = inMultiples, prices = prices, winPlace = winPlace,
          handicaps = handicaps, combinationRef = combinationRef)
    } else {
      // Some parameters were absent, so use the synthetic constructor that applies defaults.
      val localConstructor: Constructor<LegOptions> = this.constructorRef
          ?: LegOptions::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, List::class.java, String::class.java,
              List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Argument order must match the getDeclaredConstructor signature above: six properties, the
      // mask, then null for the marker parameter.
      return localConstructor.newInstance(
          banker,
          inMultiples,
          prices,
          winPlace,
          handicaps,
          combinationRef,
          mask0,
          null
      )
    }
  }

  /**
   * Requires a non-null value; nullable slots need the nullSafe() wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: LegOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banker")
    this.booleanAdapter.toJson(writer, value_.banker)
    writer.name("inMultiples")
    this.booleanAdapter.toJson(writer, value_.inMultiples)
    writer.name("prices")
    this.pricesAdapter.toJson(writer, value_.prices)
    writer.name("winPlace")
    this.stringAdapter.toJson(writer, value_.winPlace)
    writer.name("handicaps")
    this.handicapsAdapter.toJson(writer, value_.handicaps)
    writer.name("combinationRef")
    this.stringAdapter.toJson(writer, value_.combinationRef)
    writer.endObject()
  }
}
