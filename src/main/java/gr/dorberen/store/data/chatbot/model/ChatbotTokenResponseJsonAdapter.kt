/*
 * Converts the PascalCase security-token JSON object to a ChatbotTokenResponse and back. Both
 * directions use the adapters built once from the supplied Moshi in the constructor. fromJson
 * matches each key against the options table and builds the result only after the closing brace,
 * so any key that is missing leaves its property null. toJson names all four keys in a fixed
 * order, and the writer's null setting decides whether null values appear.
 */
package gr.dorberen.store.data.chatbot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatbotTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChatbotTokenResponse>() {
    /**
     * The position of each name here is the index that selectName returns, from 0 for Success to 3
     * for ErrorMessage, so reordering this list means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Success", "SecurityToken", "TokenDurationMinutes", "ErrorMessage")

    /**
     * The boxed type is used because Moshi's built-in adapter for it accepts JSON null, while the
     * primitive boolean adapter would throw.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * SecurityToken, TokenDurationMinutes and ErrorMessage all share this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "securityToken")

    override fun fromJson(reader: JsonReader): ChatbotTokenResponse {
        var success: Boolean? = null
        var securityToken: String? = null
        var tokenDurationMinutes: String? = null
        var errorMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one.
                0 -> success = nullableBooleanAdapter.fromJson(reader)
                1 -> securityToken = nullableStringAdapter.fromJson(reader)
                2 -> tokenDurationMinutes = nullableStringAdapter.fromJson(reader)
                3 -> errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name and its
                    // value are both skipped. For example, {"Success":true,"Extra":1} gives
                    // success = true, drops Extra and leaves the other fields null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace so that an enclosing reader resumes at the next token.
        reader.endObject()
        return ChatbotTokenResponse(success, securityToken, tokenDurationMinutes, errorMessage)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChatbotTokenResponse?,
    ) {
        // A null response object is rejected rather than written as JSON null; only a nullSafe
        // wrapper can write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("SecurityToken")
        nullableStringAdapter.toJson(writer, value_.securityToken)
        writer.name("TokenDurationMinutes")
        nullableStringAdapter.toJson(writer, value_.tokenDurationMinutes)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    /**
     * The capacity is the exact length of the label, 21 + 20 + 1 = 42 characters, so the builder
     * never has to grow.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("ChatbotTokenResponse").append(')')
        }
}
