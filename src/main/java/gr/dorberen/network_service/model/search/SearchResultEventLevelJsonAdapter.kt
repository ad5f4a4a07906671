/*
 * Converts SearchResultEventLevel to and from a JSON object with keys ref, match and detail, any
 * of which may be missing. Because ref and match are both nullable strings, one String adapter
 * serves both. The detail value goes through the adapter Moshi resolves for Event. Reading
 * collects each key into a local in any order and builds the object after endObject.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.events.Event

class SearchResultEventLevelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultEventLevel>() {
    /**
     * The position of each name is the selectName result matched below: ref 0, match 1, detail 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ref",
            "match",
            "detail")

    private val refAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ref"
        )

    private val detailAdapter: JsonAdapter<Event?> =
        moshi.adapter(
            Event::class.java,
            emptySet(),
            "detail"
        )

    override fun fromJson(reader: JsonReader): SearchResultEventLevel {
        var ref: String? = null
        var match: String? = null
        var detail: Event? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ref = refAdapter.fromJson(reader)
                // Reuses refAdapter because match has the same String? type.
                1 -> match = refAdapter.fromJson(reader)
                2 -> detail = detailAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchResultEventLevel(
                ref = ref,
                match = match,
                detail = detail,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultEventLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order ref, match, detail, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("ref")
        refAdapter.toJson(writer, value_.ref)
        writer.name("match")
        refAdapter.toJson(writer, value_.match)
        writer.name("detail")
        detailAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    /**
     * 44 = 21 prefix characters + 22 for the type name + 1 parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SearchResultEventLevel")
                .append(')')
    }
}
