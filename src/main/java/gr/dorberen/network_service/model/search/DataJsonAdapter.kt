/*
 * Converts Data to and from a one-key JSON object. The nested "search" value is handed to whatever
 * adapter Moshi resolves for SearchResult.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * selectName returns 0 for "search" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search")

    private val searchAdapter: JsonAdapter<SearchResult?> =
        moshi.adapter(
            SearchResult::class.java,
            emptySet(),
            "search"
        )

    override fun fromJson(reader: JsonReader): Data {
        // Stays null when the key is absent, so an empty object {} yields Data(search = null).
        var search: SearchResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> search = searchAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown fields are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
            search = search,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search")
        searchAdapter.toJson(writer, value_.search)
        writer.endObject()
    }

    /**
     * Capacity 26 is the exact length: 21 prefix characters, 4 for "Data" and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }
}
