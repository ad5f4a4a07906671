/*
 * Converts StreamData to and from a JSON object whose streams key holds an array. The array goes
 * to a list adapter, which handles each SubscriptionStream element in turn. The list parameter has
 * no default, so reading needs no mask and calls the constructor directly, and a missing key
 * leaves the list null. Unknown keys are skipped.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StreamDataJsonAdapter(moshi: Moshi) : JsonAdapter<StreamData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streams")

    /**
     * newParameterizedType builds the List<SubscriptionStream> type, so Moshi returns a collection
     * adapter for that element type rather than one for raw List.
     */
    private val streamListAdapter: JsonAdapter<List<SubscriptionStream>?> =
            moshi.adapter<List<SubscriptionStream>?>(Types.newParameterizedType(List::class.java,
    SubscriptionStream::class.java), emptySet(), "streamList")

    public override fun fromJson(reader: JsonReader): StreamData {
        reader.beginObject()
        var streamList: List<SubscriptionStream>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated streams key overwrites the earlier list.
                0 -> streamList = streamListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamData(
            streamList = streamList
        )
    }

    public override fun toJson(writer: JsonWriter, value: StreamData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streams")
        streamListAdapter.toJson(writer, value.streamList)
        writer.endObject()
    }

    public override fun toString(): String {
        // 32 is the exact result length: 21 + 10 + 1.
        val result: StringBuilder = java.lang.StringBuilder(32)
        result.append("GeneratedJsonAdapter(").append("StreamData").append(')')
        return result.toString()
    }
}
