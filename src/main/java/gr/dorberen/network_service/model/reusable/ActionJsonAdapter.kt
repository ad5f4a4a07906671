/*
 * Maps Action to and from JSON with one string adapter shared by all four properties. fromJson
 * accepts keys in any order and routes each through its options index to the matching variable. It
 * skips unrecognised keys and leaves any field null when its key is absent. toJson emits all four
 * keys in declaration order.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Action>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("Action")
        append(')')
    }

    /**
     * selectName returns the position in this list, so "method" gives 2; the when branches rely on
     * exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionTypeRef", "href", "method",
        "rel")

    /**
     * The trailing "actionTypeRef" is only a name passed with the lookup; the same adapter
     * instance also serves href, method and rel.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "actionTypeRef")

    override fun fromJson(reader: JsonReader): Action {
        reader.beginObject()
        var actionTypeRef: String? = null
        var href: String? = null
        var method: String? = null
        var rel: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actionTypeRef = nullableStringAdapter.fromJson(reader)
                1 -> href = nullableStringAdapter.fromJson(reader)
                2 -> method = nullableStringAdapter.fromJson(reader)
                3 -> rel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Action(
            actionTypeRef = actionTypeRef,
            href = href,
            method = method,
            rel = rel,
        )
    }

    /**
     * A null Action is rejected here rather than written as JSON null, so callers that need null
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionTypeRef")
        nullableStringAdapter.toJson(writer, value_.actionTypeRef)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)
        writer.name("rel")
        nullableStringAdapter.toJson(writer, value_.rel)
        writer.endObject()
    }
}
