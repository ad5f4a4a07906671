/*
 * Converts ChatBotData to and from a JSON object with the keys UserId and PlatformType. Both
 * fields are nullable and have no defaults, so fromJson needs no bit mask or reflection. A missing
 * key or a JSON null simply leaves that field null.
 */
package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatBotDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatBotData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("UserId", "PlatformType")

  /**
   * One nullable String adapter serves both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * 33 is the exact length of the built string.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChatBotData").append(')')
      }

  override fun fromJson(reader: JsonReader): ChatBotData {
    var userId: String? = null
    var platformType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // userId
          userId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // platformType
          platformType = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips an unrecognised key and its entire value so that parsing continues with the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields ChatBotData(null, null).
    return ChatBotData(
        userId = userId,
        platformType = platformType
    )
  }

  /**
   * Always writes both keys in the same order. Null values are emitted or dropped according to the
   * writer's serializeNulls setting, and a null object throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ChatBotData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("PlatformType")
    nullableStringAdapter.toJson(writer, value.platformType)
    writer.endObject()
  }
}
