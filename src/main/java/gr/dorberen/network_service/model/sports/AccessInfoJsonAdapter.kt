/*
 * Reads and writes AccessInfo as a JSON object whose five string keys map one to one onto its
 * properties. fromJson matches each key by index against options and decodes its value with one
 * shared nullable String adapter. For each key it sees, it clears one bit in a mask, and it skips
 * unknown keys. If all five keys appeared, the primary constructor is used; otherwise a reflective
 * constructor that takes the mask fills the missing properties with their defaults. toJson writes
 * all five keys in a fixed order.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class AccessInfo(
 *   val method: kotlin.String? = null,
 *   val startTime: kotlin.String? = null,
 *   val endTime: kotlin.String? = null,
 *   val accessToken: kotlin.String? = null,
 *   val contentUrl: kotlin.String? = null
 * )
 * ```
 */
class AccessInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AccessInfo>() {
  /**
   * The index order here matches the when branches in fromJson (method is 0, contentUrl is 4), so
   * the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "startTime", "endTime",
      "accessToken", "contentUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "method")

  @Volatile
  private var constructorRef: Constructor<AccessInfo>? = null

  override fun fromJson(reader: JsonReader): AccessInfo {
    // Starts with all bits set, and each key seen clears its bit, so a bit still set marks a
    // property to default. A repeated key overwrites the earlier value and clears the same bit
    // again.
    var mask = -1
    var method: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var accessToken: String? = null
    var contentUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          method = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          contentUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xffffffe0.toInt()) {
      return AccessInfo(
          method = method,
          startTime = startTime,
          endTime = endTime,
          accessToken = accessToken,
          contentUrl = contentUrl
      )
    } else {
      // Example: if only method and contentUrl are present, the mask is 0xffffffee. Bits 1-3 stay
      // set, so startTime, endTime and accessToken take their defaults. The constructor found here
      // is cached, and concurrent first calls may each look it up before storing it.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccessInfo> = this.constructorRef ?:
          AccessInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          method,
          startTime,
          endTime,
          accessToken,
          contentUrl,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AccessInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    nullableStringAdapter.toJson(writer, value.method)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.name("contentUrl")
    nullableStringAdapter.toJson(writer, value.contentUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AccessInfo").append(')')
  }
}
