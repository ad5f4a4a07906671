/*
 * Converts SessionStartReadingsBody to and from a JSON object with the keys "readings" and
 * "metadata", using a list adapter and a map adapter taken from the Moshi instance. fromJson reads
 * each known key, skips any other key, and records in a bit mask whether metadata appeared. If
 * metadata appeared, the primary constructor is called directly. Otherwise a reflective
 * constructor receives the mask so that the class's default for metadata is used. That constructor
 * is looked up once and cached in a volatile field.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SessionStartReadingsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStartReadingsBody>() {

  /**
   * The position in this list is what selectName returns: "readings" gives 0, "metadata" gives 1,
   * and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readings", "metadata")

  @Suppress("UNCHECKED_CAST")
  private val listOfBeaconReadingAdapter: JsonAdapter<List<BeaconReading>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, BeaconReading::class.java),
          emptySet(), "readings")

  @Suppress("UNCHECKED_CAST")
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(
          Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
          emptySet(), "metadata")

  /**
   * The constructor is found lazily and then reused. It is marked volatile so other threads see
   * the cached value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SessionStartReadingsBody>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SessionStartReadingsBody").append(')')
    }

  override fun fromJson(reader: JsonReader): SessionStartReadingsBody {
    var readings: List<BeaconReading>? = null
    var metadata: Map<String, String>? = null
    // Every bit starts set. Bit 1 stands for metadata and is cleared only when that key is read,
    // so a set bit means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws unexpectedNull right away. An absent key only fails later,
          // through missingProperty.
          readings = listOfBeaconReadingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("readings", "readings", reader)
        }
        1 -> {
          metadata = nullableMapOfStringStringAdapter.fromJson(reader)
          // 0xfffffffd is -1 with bit 1 cleared, so -1 and 0xfffffffd gives 0xfffffffd. This
          // happens even for an explicit JSON null, which keeps null instead of the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      return SessionStartReadingsBody(
        readings = readings ?: throw Util.missingProperty("readings", "readings", reader),
        metadata = metadata
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SessionStartReadingsBody::class.java.getDeclaredConstructor(
              List::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With no metadata key, mask0 stays -1 and the final null fills the marker parameter. The
      // constructor then substitutes the default for metadata.
      return localConstructor.newInstance(
          readings ?: throw Util.missingProperty("readings", "readings", reader),
          metadata,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SessionStartReadingsBody?) {
    // A null body is rejected here. Callers that need nulls must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readings")
    listOfBeaconReadingAdapter.toJson(writer, value_.readings)
    writer.name("metadata")
    nullableMapOfStringStringAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
