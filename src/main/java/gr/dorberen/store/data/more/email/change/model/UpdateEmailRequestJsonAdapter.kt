/*
 * Converts UpdateEmailRequest to and from a JSON object with one required string field, email.
 * Reading collects the field by name and skips unknown keys. It builds the request only after the
 * object closes. Writing always emits the single email key.
 */
package gr.dorberen.store.data.more.email.change.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateEmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateEmailRequest>() {
    /**
     * Pre-encoded name list: selectName returns 0 for email and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "email")

    override fun fromJson(reader: JsonReader): UpdateEmailRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for email fails here with a data error. A repeated email key keeps
                // the last value read.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Email is still null here only when the key never appeared, and that raises a
        // missing-property error instead of building a request.
        return UpdateEmailRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateEmailRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    /**
     * Initial capacity 40 is exactly 21 for the prefix, plus 18 for the type name, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UpdateEmailRequest").append(')') }
}
