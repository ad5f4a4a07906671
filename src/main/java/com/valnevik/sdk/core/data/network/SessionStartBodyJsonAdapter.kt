/*
 * Reads and writes SessionStartBody as JSON, where location is required and radius and metadata
 * may be absent. fromJson records in a bitmask which of the defaulted fields appeared. If both
 * appeared, it calls the constructor directly. Otherwise it calls the defaults constructor through
 * reflection, so Kotlin fills in the missing defaults. The reflected constructor is looked up once
 * and cached in constructorRef.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionStartBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionStartBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location", "radius",
      "metadata")

  private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(),
      "location")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "radius")

  private val nullableMapOfStringStringAdapter:
      JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "metadata")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads may both look
   * it up, and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SessionStartBody>? = null

  override fun fromJson(reader: JsonReader): SessionStartBody {
    var location: LatLng? = null
    var radius: Int? = 0
    var metadata: Map<String, String>? = null
    // Each set bit means use the default: bit 1 covers radius and bit 2 covers metadata, and -1
    // starts with all bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> location = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)

        1 -> {
          radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius",
              reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          metadata = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared. For example, {"location":…,"radius":500} clears
    // only bit 1, so the mask is 0xfffffffb, the reflective path runs and metadata takes its
    // default of null.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SessionStartBody(
          location = location ?: throw Util.missingProperty("location", "location", reader),
          radius = radius!!,
          metadata = metadata
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionStartBody> = this.constructorRef ?:
          SessionStartBody::class.java.getDeclaredConstructor(LatLng::class.java,
          Int::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The 0 that radius starts with reaches the constructor only when bit 1 is still set, and
      // the constructor then ignores it in favour of 2000.
      localConstructor.newInstance(
          location ?: throw Util.missingProperty("location", "location", reader),
          radius,
          metadata,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SessionStartBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    latLngAdapter.toJson(writer, value.location)
    writer.name("radius")
    intAdapter.toJson(writer, value.radius)
    writer.name("metadata")
    nullableMapOfStringStringAdapter.toJson(writer, value.metadata)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SessionStartBody").append(')')
  }
}
