/*
 * Serializes VerifyEmailRequest to and from a JSON object holding two required strings, playerId
 * and pin. Parsing walks the object key by key, skips unknown names, and fails on null or absent
 * values. A returned request therefore always carries both fields. Writing emits playerId and then
 * pin.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyEmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyEmailRequest>() {
    /**
     * Indices 0 and 1 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playerId", "pin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "playerId")

    override fun fromJson(reader: JsonReader): VerifyEmailRequest {
        var playerId: String? = null
        var pin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null values are rejected per key, and a later duplicate key overwrites an
                // earlier one.
                0 -> playerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playerId", "playerId", reader)
                1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run in declaration order, so when both keys are absent the
        // error names playerId.
        return VerifyEmailRequest(
                playerId = playerId ?: throw Util.missingProperty("playerId", "playerId", reader),
                pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyEmailRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerId")
        stringAdapter.toJson(writer, value.playerId)
        writer.name("pin")
        stringAdapter.toJson(writer, value.pin)
        writer.endObject()
    }

    /**
     * 40 is 21 for the prefix, plus 18 for the type name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VerifyEmailRequest").append(')') }
}
