/*
 * Converts LiveStreamingData to and from a JSON object holding a "streams" list, passing the
 * elements to a List<Stream> adapter. Like the AccessInfo adapter, it uses a one-bit mask to
 * record whether the key appeared. The mask decides between the primary constructor and a cached
 * reflective one that applies the default.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class LiveStreamingData(
 *   val streams: List<Stream>? = null
 * )
 * ```
 */
class LiveStreamingDataJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStreamingData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streams")

  private val nullableListOfStreamAdapter: JsonAdapter<List<Stream>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Stream::class.java),
      emptySet(), "streams")

  @Volatile
  private var constructorRef: Constructor<LiveStreamingData>? = null

  override fun fromJson(reader: JsonReader): LiveStreamingData {
    // Bit 0 is cleared once "streams" is read, even when its value is JSON null.
    var mask = -1
    var streams: List<Stream>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          streams = nullableListOfStreamAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning the key was present, so no default is needed.
    if (mask == 0xfffffffe.toInt()) {
      return LiveStreamingData(
          streams = streams
      )
    } else {
      // Key absent: the mask stays -1, and the (List, int, marker) constructor is found once and
      // kept in constructorRef. streams then gets its default null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LiveStreamingData> = this.constructorRef ?:
          LiveStreamingData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          streams,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LiveStreamingData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streams")
    nullableListOfStreamAdapter.toJson(writer, value.streams)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("LiveStreamingData").append(')')
  }
}
