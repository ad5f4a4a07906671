/*
 * Reads and writes SearchResultUpperHierarchy with the same ref, match and detail layout as the
 * event-level adapter. The difference is that detail is decoded by the adapter Moshi resolves for
 * DrilldownNode. Every field is optional: missing keys leave nulls and unknown keys are skipped,
 * so extra fields in the response are tolerated.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.drilldown_nodes.DrilldownNode

class SearchResultUpperHierarchyJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchResultUpperHierarchy>() {
    /**
     * The order of these names fixes the indexes matched in fromJson: ref 0, match 1, detail 2.
     * Reordering one side without the other would swap fields.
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

    private val detailAdapter: JsonAdapter<DrilldownNode?> =
        moshi.adapter(
            DrilldownNode::class.java,
            emptySet(),
            "detail"
        )

    override fun fromJson(reader: JsonReader): SearchResultUpperHierarchy {
        var ref: String? = null
        var match: String? = null
        var detail: DrilldownNode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ref = refAdapter.fromJson(reader)
                // The match key shares refAdapter because both fields are String?.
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
        // For {"ref": "a", "x": 1} the result has ref "a" with match and detail null, since "x"
        // took the -1 branch.
        return SearchResultUpperHierarchy(
                ref = ref,
                match = match,
                detail = detail,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultUpperHierarchy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
     * 48 = 21 prefix characters + 26 for the type name + 1 parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SearchResultUpperHierarchy")
                .append(')')
    }
}
