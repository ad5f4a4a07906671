/*
 * Converts a RemoteOpapPlayVendor to and from a JSON object with five keys. Unlike the ribbon, id
 * here is read as a Long. The String, Long and RemoteLocaleString adapters are fetched from Moshi
 * once in the constructor and shared by both directions. Reading fills local variables by option
 * index and skips unknown keys before building the vendor.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayVendorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayVendor>() {
  /**
   * The order of these names must match the indexes 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "type", "vendor",
      "img")

  /**
   * The boxed Long lets a missing or null id come back as null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * The same adapter handles both tag and type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  /**
   * The same adapter handles both vendor and img.
   */
  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "vendor")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayVendor {
    var id: Long? = null
    var tag: String? = null
    var type: String? = null
    var vendor: RemoteLocaleString? = null
    var img: RemoteLocaleString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"tag":"t","extra":[1]}, tag is set, the whole extra array is skipped, and id, type,
      // vendor and img stay null.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> tag = stringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> vendor = localeStringAdapter.fromJson(reader)
        4 -> img = localeStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key repeated in the input leaves its last value here.
    return RemoteOpapPlayVendor(
      id = id,
      tag = tag,
      type = type,
      vendor = vendor,
      img = img
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayVendor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in a fixed order, whatever their order was when the object was read.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("vendor")
    localeStringAdapter.toJson(writer, value_.vendor)
    writer.name("img")
    localeStringAdapter.toJson(writer, value_.img)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayVendor").append(')')
    }
}
