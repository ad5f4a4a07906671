/*
 * Converts RemoteNewsResponse to and from a JSON object by handing the data key to a delegate
 * adapter resolved once from Moshi. Other keys are skipped when reading, and toJson writes only
 * data.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteNewsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteNewsResponse>() {
    /**
     * Index 0 is the only match; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val remoteNewsDataAdapter: JsonAdapter<RemoteNewsData?> = moshi.adapter(RemoteNewsData::class.java,
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): RemoteNewsResponse {
        var data: RemoteNewsData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If data appears twice, the later value wins; if it is absent, data stays null.
                0 -> data = remoteNewsDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteNewsResponse(
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteNewsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        remoteNewsDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Capacity 40 is 21 prefix characters, 18 of the type name and 1 parenthesis.
     */
    override fun toString(): kotlin.String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteNewsResponse").append(')')
    }
}
