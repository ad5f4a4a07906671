/*
 * Maps RemoteFreeGameParticipationsBackground to and from a five-key JSON object using only two
 * nested adapters, one for strings and one for the Long uid. fromJson fills locals in whatever key
 * order arrives and skips unknown keys. toJson writes the keys back in the order of options.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameParticipationsBackgroundJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameParticipationsBackground>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "status", "uid", "key",
      "name")

  /**
   * Shared by url, status, key and name; "url" is only the name passed when the adapter is
   * requested.
   */
  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * javaObjectType selects java.lang.Long so that uid can be null.
   */
  private val longAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "uid")

  override fun fromJson(reader: JsonReader): RemoteFreeGameParticipationsBackground {
    var url: String? = null
    var status: String? = null
    var uid: Long? = null
    var key: String? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        1 -> status = stringAdapter.fromJson(reader)
        // Example: "uid": 42 yields 42L, while "uid": 4.5 is not a whole number and throws instead
        // of being truncated.
        2 -> uid = longAdapter.fromJson(reader)
        3 -> key = stringAdapter.fromJson(reader)
        4 -> name = stringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameParticipationsBackground(
      url = url,
      status = status,
      uid = uid,
      key = key,
      name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFreeGameParticipationsBackground?) {
    // Throws on a null template rather than writing null; wrap the adapter with nullSafe() for
    // nullable output.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("uid")
    longAdapter.toJson(writer, value.uid)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  /**
   * 60 is 21 prefix characters, plus 38 for the type name, plus 1.
   */
  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(")
    append("RemoteFreeGameParticipationsBackground")
    append(')')
  }
}
