/*
 * Maps login credentials between JSON and the data class, translating the JSON key card_id to the
 * cardId property. Both fields are required, so an absent key or an explicit null raises an error
 * that names both the property and the JSON key. Writing always emits card_id before password.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpapPlayLoginRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<OpapPlayLoginRequestData>() {
    /**
     * Matching is on the JSON names, not the property names: index 0 is card_id and index 1 is
     * password.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_id", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    override fun toString(): String = "GeneratedJsonAdapter(OpapPlayLoginRequestData)"

    override fun fromJson(reader: JsonReader): OpapPlayLoginRequestData {
        var cardId: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "card_id", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unrecognised keys are consumed and ignored, keeping the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no defaults here, so {"card_id":"x"} fails with a missing-property error for
        // password.
        return OpapPlayLoginRequestData(
            cardId = cardId ?: throw Util.missingProperty("cardId", "card_id", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OpapPlayLoginRequestData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The JSON name must stay card_id to match the options table used when reading.
        writer.name("card_id")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
