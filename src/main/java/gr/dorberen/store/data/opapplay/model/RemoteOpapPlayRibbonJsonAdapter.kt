/*
 * Converts a RemoteOpapPlayRibbon to and from a JSON object with the keys id, tag, type, active,
 * ribbon and img. The constructor asks the given Moshi once for String, Long and
 * RemoteLocaleString adapters, and both directions reuse them. Reading matches each key by its
 * index in a fixed option table and stores the value in a local variable. The object is built only
 * after the closing brace has been read.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayRibbonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayRibbon>() {
  /**
   * The position of each name here is the number that the when branches in fromJson switch on, so
   * id is 0 and img is 5; reordering the names without changing the branches would put values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "type", "active",
      "ribbon", "img")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed Long type lets active be null as well as a number.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "active")

  /**
   * The same adapter reads and writes both ribbon and img.
   */
  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "ribbon")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayRibbon {
    var id: String? = null
    var tag: String? = null
    var type: String? = null
    var active: Long? = null
    var ribbon: RemoteLocaleString? = null
    var img: RemoteLocaleString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not listed; for {"id":"a","x":1}, id becomes "a" and x
      // is skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> tag = stringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> active = longAdapter.fromJson(reader)
        4 -> ribbon = localeStringAdapter.fromJson(reader)
        5 -> img = localeStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appear stay null, and a key that appears twice keeps its last value.
    return RemoteOpapPlayRibbon(
      id = id,
      tag = tag,
      type = type,
      active = active,
      ribbon = ribbon,
      img = img
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayRibbon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are always written, even for null fields.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("active")
    longAdapter.toJson(writer, value_.active)
    writer.name("ribbon")
    localeStringAdapter.toJson(writer, value_.ribbon)
    writer.name("img")
    localeStringAdapter.toJson(writer, value_.img)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayRibbon").append(')')
    }
}
