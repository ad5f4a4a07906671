/*
 * Converts TipsterToggleRequest to and from JSON, treating both id and type as required. While
 * reading, a JSON null for either key fails at once. After the object closes, a key that never
 * appeared fails as well. Unknown keys are skipped. Writing emits id, then type.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TipsterToggleRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TipsterToggleRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

    /**
     * Moshi's standard String adapter passes a JSON null through as null, which the elvis checks
     * below turn into errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): TipsterToggleRequest {
        var id: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull builds a JsonDataException naming the property, the JSON key
                // and the reader path. Throwing it stops parsing at the null value.
                0 -> id =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The locals start null so that an absent key can be detected. For example, {"id":"a"}
        // reaches here with type still null and throws missingProperty for type.
        return TipsterToggleRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    /**
     * Both fields are non-null, so only the request itself needs a null check before writing.
     */
    override fun toJson(writer: JsonWriter, value_: TipsterToggleRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TipsterToggleRequest)"
}
