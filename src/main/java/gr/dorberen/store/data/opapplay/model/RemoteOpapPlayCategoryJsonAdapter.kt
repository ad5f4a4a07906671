/*
 * Converts JSON objects to RemoteOpapPlayCategory and back using Moshi. fromJson reads the five
 * known keys in any order, leaves absent keys null and skips unknown ones. toJson always writes
 * all five keys in a fixed order, including null values. The Long, String and RemoteLocaleString
 * adapters are fetched from the Moshi instance once, at construction, and both directions share
 * them.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayCategory>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * when branches in fromJson (0 is id, 4 is img).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "type", "category",
      "img")

  /**
   * The boxed Long type is requested so that id can stay null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  /**
   * One String adapter serves both tag and type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  /**
   * One adapter is shared by category and img.
   */
  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> = moshi.adapter(RemoteLocaleString::class.java, emptySet(),
      "category")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayCategory").append(')') }

  override
      fun fromJson(reader: JsonReader): RemoteOpapPlayCategory {
    var id: Long? = null
    var tag: String? = null
    var type: String? = null
    var category: RemoteLocaleString? = null
    var img: RemoteLocaleString? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "type" yields 2, and a key that is not in options yields -1.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> tag = stringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> category = localeStringAdapter.fromJson(reader)
        4 -> img = localeStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // If a key appears twice, the last value read wins.
    reader.endObject()
    return RemoteOpapPlayCategory(
        id = id,
        tag = tag,
        type = type,
        category = category,
        img = img
    )
  }

  override
      fun toJson(writer: JsonWriter, value: RemoteOpapPlayCategory?) {
    // A null value is rejected here, so a caller that must write null has to wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("category")
    localeStringAdapter.toJson(writer, value.category)
    writer.name("img")
    localeStringAdapter.toJson(writer, value.img)
    writer.endObject()
  }
}
