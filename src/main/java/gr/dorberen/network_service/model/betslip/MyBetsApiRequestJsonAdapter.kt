/*
 * Converts MyBetsApiRequest to and from JSON, handing each value to a shared string, boolean or
 * int adapter. fromJson reads the object once and records in a bitmask which of the five keys
 * appeared. It then calls the constructor directly, or calls the Kotlin defaults constructor so
 * that absent keys get the class's declared defaults. toJson always writes all five keys. That
 * reflective constructor is looked up on first need and cached in constructorRef.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class MyBetsApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetsApiRequest>() {

  /**
   * The order of these names sets the indexes that selectName returns, and the when branches in
   * fromJson match them as 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expand", "settled", "count",
      "startDate", "inPlay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expand")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "settled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * Filled lazily by fromJson. Two threads may both do the lookup, but they find the same
   * constructor, so whichever stores it last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<MyBetsApiRequest>? = null

  override fun fromJson(reader: JsonReader): MyBetsApiRequest {
    var expand: String? = null
    // These are placeholders for primitive slots. If the key is absent, its mask bit stays set and
    // the defaults constructor ignores the value passed.
    var settled: Boolean? = false
    var count: Int? = 0
    var startDate: String? = null
    var inPlay: Boolean? = false
    // Starts with every bit set. Reading a key clears its bit, from bit 0 for expand to bit 4 for
    // inPlay, so a bit still set means the declared default is used.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          expand = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected and not replaced by the default, because every field
          // is non-null.
          if (expand == null) {
            throw Util.unexpectedNull("expand", "expand", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          settled = booleanAdapter.fromJson(reader)
          if (settled == null) {
            throw Util.unexpectedNull("settled", "settled", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          startDate = stringAdapter.fromJson(reader)
          if (startDate == null) {
            throw Util.unexpectedNull("startDate", "startDate", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          inPlay = booleanAdapter.fromJson(reader)
          if (inPlay == null) {
            throw Util.unexpectedNull("inPlay", "inPlay", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when all five low bits are cleared, and then each !! holds a checked
    // non-null value. For example, input with only count gives 0xfffffffb and takes the else
    // branch. A repeated key overwrites the earlier value.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MyBetsApiRequest(
          expand = expand!!,
          settled = settled!!,
          count = count!!,
          startDate = startDate!!,
          inPlay = inPlay!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<MyBetsApiRequest>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
            MyBetsApiRequest::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments must follow the getDeclaredConstructor signature: the five fields, then the
      // mask, then a null marker.
      return localConstructor.newInstance(
          /* expand = */ expand,
          /* settled = */ settled,
          /* count = */ count,
          /* startDate = */ startDate,
          /* inPlay = */ inPlay,
          /* mask0 = */ mask,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Writes every field, defaults included, in declaration order. A null value throws
   * NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value_: MyBetsApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expand")
    stringAdapter.toJson(writer, value_.expand)
    writer.name("settled")
    booleanAdapter.toJson(writer, value_.settled)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("inPlay")
    booleanAdapter.toJson(writer, value_.inPlay)
    writer.endObject()
  }

  /**
   * 38 is the exact length of GeneratedJsonAdapter(MyBetsApiRequest).
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("MyBetsApiRequest").append(')')
  }
}
