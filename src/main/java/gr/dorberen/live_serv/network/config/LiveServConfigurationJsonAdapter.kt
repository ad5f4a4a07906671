/*
 * Converts LiveServConfiguration to and from a JSON object keyed liveServApi, headerProtocol and
 * headerOrigin, and skips any other keys. fromJson reads the object once. It stores each known
 * value and clears that key's bit in an int mask. It then picks a constructor from the mask: the
 * plain one when all three keys were read, and otherwise the defaults-aware one, which gives each
 * missing field its declared empty string. toJson always writes all three keys in a fixed order.
 */
package gr.dorberen.live_serv.network.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LiveServConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveServConfiguration>() {
  /**
   * selectName returns an index into this list, so its order must match cases 0 to 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("liveServApi", "headerProtocol",
      "headerOrigin")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "liveServApi")

  @Volatile
  private var constructorRef: Constructor<LiveServConfiguration>? = null

  override fun fromJson(reader: JsonReader): LiveServConfiguration {
    var liveServApi: String? = null
    var headerProtocol: String? = null
    var headerOrigin: String? = null
    // Every bit starts set, and a bit still set at the end marks an absent key; reading all three
    // keys clears bits 0 to 2, giving -8.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null result, as from a JSON null, throws instead of falling back to the default.
          liveServApi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveServApi",
              "liveServApi", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          headerProtocol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerProtocol", "headerProtocol", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          headerOrigin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerOrigin",
              "headerOrigin", reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    return if (mask == -8) {
      LiveServConfiguration(
          liveServApi = liveServApi as String,
          headerProtocol = headerProtocol as String,
          headerOrigin = headerOrigin as String
      )
    } else {
      // The extra int parameter takes the mask, and each set bit makes the constructor ignore the
      // passed null and use the declared default; for example, reading only liveServApi gives mask
      // -2, so both headers come out empty.
      val localConstructor = constructorRef ?:
          LiveServConfiguration::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          liveServApi, headerProtocol, headerOrigin, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LiveServConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveServApi")
    stringAdapter.toJson(writer, value_.liveServApi)
    writer.name("headerProtocol")
    stringAdapter.toJson(writer, value_.headerProtocol)
    writer.name("headerOrigin")
    stringAdapter.toJson(writer, value_.headerOrigin)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("LiveServConfiguration").append(')')
  }
}
