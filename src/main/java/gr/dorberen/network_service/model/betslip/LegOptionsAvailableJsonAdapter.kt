/*
 * Converts LegOptionsAvailable to and from a JSON object with Moshi, reading four known keys and
 * skipping any others. fromJson stores each value in a local and clears a bit in mask0 for two of
 * the keys. It then either calls the plain constructor or a reflected constructor that applies
 * defaults from the mask. That reflected constructor is looked up once and kept in constructorRef;
 * toJson writes all four keys in a fixed order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class LegOptionsAvailableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegOptionsAvailable>() {
  /**
   * Order matters: selectName returns the index of the matched name (0 for inMultiples through 3
   * for bonusOptions), which picks the branch in fromJson, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inMultiples",
      "winPlaceOptions", "winPlaceOverrideOptions", "bonusOptions")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf(), "inMultiples")

  /**
   * One list adapter serves all three string-list properties.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
          "winPlaceOptions")

  @Volatile
  private var constructorRef: Constructor<LegOptionsAvailable>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LegOptionsAvailable").append(')')
    }

  override fun fromJson(reader: JsonReader): LegOptionsAvailable {
    var inMultiples: Boolean? = null
    var winPlaceOptions: List<String>? = null
    var winPlaceOverrideOptions: List<String>? = null
    var bonusOptions: List<String>? = null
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
          inMultiples = this.booleanAdapter.fromJson(reader)
        }
        1 -> {
          winPlaceOptions = this.stringListAdapter.fromJson(reader)
        }
        2 -> {
          winPlaceOverrideOptions = this.stringListAdapter.fromJson(reader)
          // Only bits 2 and 3 are ever cleared here, so bits 0 and 1 stay set in every mask.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bonusOptions = this.stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, reached only when both winPlaceOverrideOptions
    // and bonusOptions appeared; a key given as JSON null still counts as present and passes null.
    // Example: only bonusOptions present leaves 0xfffffff7, so the reflected path runs with bit 2
    // set and winPlaceOverrideOptions takes its default.
    if (mask0 == 0xfffffff3.toInt()) {
      return LegOptionsAvailable(
          inMultiples = inMultiples,
          winPlaceOptions = winPlaceOptions,
          winPlaceOverrideOptions = winPlaceOverrideOptions,
          bonusOptions = bonusOptions
      )
    } else {
      // Some parameters were absent, so use the synthetic constructor that applies defaults.
      val localConstructor: Constructor<LegOptionsAvailable> = this.constructorRef
          ?: LegOptionsAvailable::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter list; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          inMultiples,
          winPlaceOptions,
          winPlaceOverrideOptions,
          bonusOptions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LegOptionsAvailable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties go through the nested adapters as JSON null; whether such keys appear
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("inMultiples")
    this.booleanAdapter.toJson(writer, value_.inMultiples)
    writer.name("winPlaceOptions")
    this.stringListAdapter.toJson(writer, value_.winPlaceOptions)
    writer.name("winPlaceOverrideOptions")
    this.stringListAdapter.toJson(writer, value_.winPlaceOverrideOptions)
    writer.name("bonusOptions")
    this.stringListAdapter.toJson(writer, value_.bonusOptions)
    writer.endObject()
  }
}
