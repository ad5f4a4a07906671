/*
 * Reads and writes RemoteExperientialDrawsRequest as a JSON object with archive and experiential
 * keys. fromJson uses a bit mask to track whether experiential appeared. If it did, the object is
 * built directly; if not, it goes through Kotlin's default-argument constructor so experiential
 * becomes 1.
 */
package gr.dorberen.store.data.experiential.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteExperientialDrawsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteExperientialDrawsRequest>() {
  /**
   * This order fixes the selectName results: 0 is archive, 1 is experiential.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("archive", "experiential")

  private val archiveAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "archive")

  private val experientialAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "experiential")

  @Volatile
  private var constructorRef: Constructor<RemoteExperientialDrawsRequest>? = null

  override fun fromJson(reader: JsonReader): RemoteExperientialDrawsRequest {
    var archive: Int? = null
    // Placeholder only; when the key is absent this 0 is ignored, because the mask marks the
    // parameter as defaulted.
    var experiential: Int = 0
    // All bits set; bit 1 (value 2) stands for experiential, the second constructor parameter, as
    // still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // archive
          archive = archiveAdapter.fromJson(reader)
        }
        1 -> {
          // experiential
          experiential = experientialAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experiential",
              "experiential", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"archive":3,"experiential":0} clears bit 1, leaving mask 0xfffffffd, so the direct
    // call is used; {"archive":3} keeps -1 and yields experiential 1.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RemoteExperientialDrawsRequest(
        archive = archive,
        experiential = experiential
      )
    } else {
      // The arguments are archive, experiential, the mask and Moshi's marker, with the marker
      // passed as null.
      @Suppress("UNCHECKED_CAST") val constructorRef =
          this.constructorRef ?:
          RemoteExperientialDrawsRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorRef.newInstance(
          archive,
          experiential,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteExperientialDrawsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archive")
    archiveAdapter.toJson(writer, value_.archive)
    writer.name("experiential")
    experientialAdapter.toJson(writer, value_.experiential)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteExperientialDrawsRequest").append(')')
    }
}
