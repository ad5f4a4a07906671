/*
 * Maps the top-level response object to SearchResultApiResponse by reading only the "data" key.
 * Its contents go to the adapter Moshi resolves for Data, which in turn reaches SearchResult.
 * Every other key is skipped, so this adapter sets nothing but data.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResultApiResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchResultApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<Data?> =
        moshi.adapter(
            Data::class.java,
            emptySet(),
            "data"
        )

    override fun fromJson(reader: JsonReader): SearchResultApiResponse {
        var data: Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Reaching this branch is the only way data is set; if the key is missing, the
                // result's data stays null and no error is raised.
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchResultApiResponse(
                data = data,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writing mirrors reading: a single "data" name followed by whatever the Data adapter
        // emits.
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 45 = 21 prefix characters + 23 for the type name + 1 parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SearchResultApiResponse")
                .append(')')
    }
}
