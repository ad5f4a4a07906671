/*
 * Converts Error to and from a JSON object with four string keys. All four are read and written
 * through one shared nullable-String adapter. fromJson matches each known key to a local variable
 * by its options index and skips unknown names, and toJson always writes all four keys in a fixed
 * order.
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [Error]
 */
class ErrorJsonAdapter internal constructor(
    moshi: Moshi,
) : JsonAdapter<Error>() {
    /**
     * Index order matches the when branches in fromJson, from 0 for documentRef to 3 for type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentRef", "id", "text",
            "type")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "documentRef")

    override fun fromJson(reader: JsonReader): Error {
        var documentRef: String? = null
        var id: String? = null
        var text: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> documentRef = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> text = stringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key that is not present leaves its field null, and a repeated key keeps its last
        // value.
        reader.endObject()
        return Error(
                documentRef = documentRef,
                id = id,
                text = text,
                type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: Error?) {
        // Only a null model is rejected here; null fields inside it are still handed to
        // stringAdapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentRef")
        stringAdapter.toJson(writer, value_.documentRef)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 27 is the exact length: 21 prefix characters, 5 for Error and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Error").append(')') }
}
