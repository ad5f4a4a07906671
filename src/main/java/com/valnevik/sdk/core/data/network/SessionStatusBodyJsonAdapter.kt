/*
 * Reads and writes SessionStatusBody as a JSON object keyed session_id, readings, timestamp and
 * metadata, handing each value to an adapter from the Moshi instance. fromJson requires the first
 * three keys and treats both null and absence as errors, while unknown keys are skipped. Whether
 * metadata appeared is tracked in a bit mask. If it did, the primary constructor is called; if
 * not, a cached reflective constructor gets the mask so metadata takes its default of null. toJson
 * writes all four keys in a fixed order.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class SessionStatusBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStatusBody>() {

  /**
   * selectName returns the index in this list: session_id 0, readings 1, timestamp 2, metadata 3.
   * Keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "readings",
      "timestamp", "metadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  private val listOfBeaconReadingAdapter: JsonAdapter<List<BeaconReading>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BeaconReading::class.java),
      emptySet(), "readings")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "metadata")

  /**
   * Looked up on first use and shared across calls. It is volatile so a value cached on one thread
   * is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<SessionStatusBody>? = null

  override fun fromJson(reader: JsonReader): SessionStatusBody {
    var sessionId: String? = null
    var readings: List<BeaconReading>? = null
    var timestamp: Long? = null
    var metadata: Map<String, String>? = null
    // Bit 3 (value 8) stands for metadata, the fourth constructor parameter. It starts set,
    // meaning "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sessionId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sessionId", "session_id", reader)
        }
        1 -> {
          readings = listOfBeaconReadingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("readings", "readings", reader)
        }
        2 -> {
          // The local is a nullable Long so that, after the loop, a missing key can be told apart
          // from a value of 0.
          timestamp = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        }
        3 -> {
          metadata = nullableMapOfStringStringAdapter.fromJson(reader)
          // 0xfffffff7 is -1 with bit 3 cleared. An explicit JSON null still clears the bit, so
          // metadata stays null instead of taking its default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in the order sessionId, readings, timestamp. The first one
    // that is missing throws missingProperty.
    if (mask0 == 0xfffffff7.toInt()) {
      return SessionStatusBody(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        readings = readings ?: throw Util.missingProperty("readings", "readings", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        metadata = metadata
      )
    } else {
      // The parameter types must match the constructor exactly: the four properties, with
      // timestamp as a primitive long, then an int mask, then the marker type.
      val localConstructor = this.constructorRef ?:
          SessionStatusBody::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Long::class.javaPrimitiveType, Map::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 arrives here still -1, and null fills the marker. The constructor then applies the
      // default for metadata.
      return localConstructor.newInstance(
          sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
          readings ?: throw Util.missingProperty("readings", "readings", reader),
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          metadata,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SessionStatusBody?) {
    // Null values are refused. Wrapping the adapter with nullSafe() is what allows nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("readings")
    listOfBeaconReadingAdapter.toJson(writer, value_.readings)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("metadata")
    // metadata is written as the last key, and the nullable map adapter is used so that a null map
    // is accepted here.
    nullableMapOfStringStringAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SessionStatusBody").append(')')
    }
}
