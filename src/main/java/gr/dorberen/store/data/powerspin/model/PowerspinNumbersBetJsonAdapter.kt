/*
 * Converts PowerspinNumbersBet to and from JSON objects with "requested" and "selection" keys,
 * handing each value to an Int or List<Int> adapter obtained from Moshi. While reading, a bit mask
 * records which keys were seen. If any key is missing, the class's synthetic defaults constructor
 * is used instead, so the data class's default values apply; that constructor is looked up once by
 * reflection and then cached. Writing always emits both keys.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerspinNumbersBetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PowerspinNumbersBet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requested", "selection")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "requested")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), setOf(), "selection")

  @Volatile
  private var constructorRef: Constructor<PowerspinNumbersBet>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PowerspinNumbersBet)"

  override fun fromJson(reader: JsonReader): PowerspinNumbersBet {
    var requested = 0
    var selection: List<Int>? = null
    // Starts as all ones. Reading "requested" clears bit 0 and reading "selection" clears bit 1,
    // so -1 becomes -2 and then -4, which equals 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default of 0.
          requested = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requested", "requested", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          selection = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selection", "selection", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown keys are consumed along with their values, so extra fields never fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were read; otherwise the defaults constructor fills the missing ones.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return PowerspinNumbersBet(
        requested = requested,
        selection = selection as List<Int>,
      )
    } else {
      @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
      val localConstructor = constructorRef ?:
          PowerspinNumbersBet::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Bits still set in the mask tell the synthetic constructor which parameters take their
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          requested, selection, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PowerspinNumbersBet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requested")
    intAdapter.toJson(writer, value_.requested)
    writer.name("selection")
    listOfIntAdapter.toJson(writer, value_.selection)
    writer.endObject()
  }
}
