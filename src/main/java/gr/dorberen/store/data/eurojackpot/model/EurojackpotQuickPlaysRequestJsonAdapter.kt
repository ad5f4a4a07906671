/*
 * Converts EurojackpotQuickPlaysRequest to and from a JSON object whose only key is "quickplays".
 * fromJson walks the object and records in a bit mask whether that key was seen. It then calls the
 * primary constructor, or, when the key is absent, a reflected defaults constructor so that the
 * declared default of 1 applies. That constructor is looked up once and kept in constructorRef.
 * toJson always writes the key and rejects a null value.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EurojackpotQuickPlaysRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EurojackpotQuickPlaysRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("quickplays")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "quickPlays")

  @Volatile
  private var constructorRef: Constructor<EurojackpotQuickPlaysRequest>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("EurojackpotQuickPlaysRequest").append(')') }

  override fun fromJson(reader: JsonReader): EurojackpotQuickPlaysRequest {
    var quickPlays: Int? = 0
    // Every bit starts set. Bit 0 stands for quickPlays and is cleared once the key is read, so {}
    // leaves mask0 at -1 and {"quickplays":3} leaves it at 0xfffffffe.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than falling back to the default.
          quickPlays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickPlays",
              "quickplays", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EurojackpotQuickPlaysRequest(
        quickPlays = quickPlays!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<EurojackpotQuickPlaysRequest> = this.constructorRef ?:
          EurojackpotQuickPlaysRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace, so the placeholder 0
      // in quickPlays becomes 1.
      return localConstructor.newInstance(
        quickPlays,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EurojackpotQuickPlaysRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quickplays")
    intAdapter.toJson(writer, value_.quickPlays)
    writer.endObject()
  }
}
