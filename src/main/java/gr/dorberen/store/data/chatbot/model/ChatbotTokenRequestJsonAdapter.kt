/*
 * Converts ChatbotTokenRequest to and from a JSON object whose capitalised keys come from the
 * class's @Json names. fromJson collects each recognised key into a local variable. It then calls
 * the constructor directly, because every field is nullable and none has a default. The nested
 * ChatData object is handled by the ChatBotData adapter that Moshi supplies. toJson writes the six
 * keys back in the same fixed order.
 */
package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatbotTokenRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatbotTokenRequest>() {
  /**
   * The indices of these names, 0 to 5, are the when branches in fromJson, so reordering one
   * requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CustomerId", "ProjectUID", "APIKey", "CustomerDisplay",
      "BotDisplay", "ChatData")

  /**
   * Shared by all five String fields and accepts null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "customerId")

  /**
   * Nullable, so a JSON null or a missing ChatData gives a null chatData.
   */
  private val chatBotDataAdapter: JsonAdapter<ChatBotData?> =
      moshi.adapter(ChatBotData::class.java, emptySet(), "chatData")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChatbotTokenRequest").append(')')
      }

  /**
   * Missing keys, explicit nulls and duplicate keys are all accepted, and a repeated key keeps its
   * last value.
   */
  override fun fromJson(reader: JsonReader): ChatbotTokenRequest {
    var customerId: String? = null
    var projectUID: String? = null
    var apiKey: String? = null
    var customerDisplay: String? = null
    var botDisplay: String? = null
    var chatData: ChatBotData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // customerId
          customerId = stringAdapter.fromJson(reader)
        }
        1 -> {
          // projectUID
          projectUID = stringAdapter.fromJson(reader)
        }
        2 -> {
          // apiKey
          apiKey = stringAdapter.fromJson(reader)
        }
        3 -> {
          // customerDisplay
          customerDisplay = stringAdapter.fromJson(reader)
        }
        4 -> {
          // botDisplay
          botDisplay = stringAdapter.fromJson(reader)
        }
        5 -> {
          // chatData
          chatData = chatBotDataAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"CustomerId":"c1"} yields customerId "c1" with the other five fields null.
    return ChatbotTokenRequest(
        customerId = customerId,
        projectUID = projectUID,
        apiKey = apiKey,
        customerDisplay = customerDisplay,
        botDisplay = botDisplay,
        chatData = chatData
    )
  }

  /**
   * A null argument throws; wrap the adapter with nullSafe() to allow writing null.
   */
  override fun toJson(writer: JsonWriter, value: ChatbotTokenRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CustomerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("ProjectUID")
    stringAdapter.toJson(writer, value.projectUID)
    writer.name("APIKey")
    stringAdapter.toJson(writer, value.apiKey)
    writer.name("CustomerDisplay")
    stringAdapter.toJson(writer, value.customerDisplay)
    writer.name("BotDisplay")
    stringAdapter.toJson(writer, value.botDisplay)
    writer.name("ChatData")
    // Delegates to the nested adapter, which writes ChatData as an inner object.
    chatBotDataAdapter.toJson(writer, value.chatData)
    writer.endObject()
  }
}
