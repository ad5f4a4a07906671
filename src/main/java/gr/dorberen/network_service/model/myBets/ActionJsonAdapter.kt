/*
 * Converts Action to and from JSON with a single String adapter shared by all four properties.
 * fromJson leaves each field null until its key appears and skips unrecognised keys with their
 * values. It then builds the object through the primary constructor, so absent keys simply stay
 * null. toJson writes the four keys in declaration order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actionTypeRef", "href", "method", "rel")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "actionTypeRef")

    override fun fromJson(reader: JsonReader): Action? {
        var actionTypeRef: String? = null
        var href: String? = null
        var method: String? = null
        // Holds the value of the rel key; the local name differs, but it reaches the rel property
        // by position in the constructor call.
        var relation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options order: 0 actionTypeRef, 1 href, 2 method, 3 rel. A key that
            // appears twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> actionTypeRef = stringAdapter.fromJson(reader)
                1 -> href = stringAdapter.fromJson(reader)
                2 -> method = stringAdapter.fromJson(reader)
                3 -> relation = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The positional order here must match the constructor; swapping href and method would
        // compile but mix up the fields.
        return Action(actionTypeRef, href, method, relation)
    }

    override fun toJson(writer: JsonWriter, value: Action?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionTypeRef")
        stringAdapter.toJson(writer, value.actionTypeRef)
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("rel")
        stringAdapter.toJson(writer, value.rel)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(28).append("GeneratedJsonAdapter(").append("Action").append(')').toString()
    }
}
