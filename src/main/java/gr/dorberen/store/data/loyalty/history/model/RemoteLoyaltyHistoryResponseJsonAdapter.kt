/*
 * Reads and writes RemoteLoyaltyHistoryResponse, an object whose only recognised key is euros,
 * which holds a list of history items. The list goes through a delegate adapter that Moshi
 * resolves for the parameterized List type, and that adapter handles each element by its item
 * type. Every other key is skipped.
 */
package gr.dorberen.store.data.loyalty.history.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RemoteLoyaltyHistoryResponse].
 */
class RemoteLoyaltyHistoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyHistoryResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("euros")

    /**
     * Types.newParameterizedType builds List<RemoteLoyaltyHistoryItem> at runtime, because a class
     * literal alone would lose the element type to erasure.
     */
    private val nullableListOfRemoteLoyaltyHistoryItemAdapter: JsonAdapter<List<RemoteLoyaltyHistoryItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteLoyaltyHistoryItem::class.java
            ),
            emptySet(),
            "euros"
        )

    override fun fromJson(reader: JsonReader): RemoteLoyaltyHistoryResponse {
        // Both a missing euros key and a JSON null leave this null, so consumers see null as
        // something distinct from an empty list.
        var euros: List<RemoteLoyaltyHistoryItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> euros = nullableListOfRemoteLoyaltyHistoryItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name must be consumed before its value can be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyHistoryResponse(
            euros
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteLoyaltyHistoryResponse?) {
        if (value == null) {
            // As with the item adapter, a null response throws instead of being written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("euros")
        nullableListOfRemoteLoyaltyHistoryItemAdapter.toJson(writer, value.euros)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 is the length of the returned text: 21 + 28 + 1.
        return StringBuilder(50).append("GeneratedJsonAdapter(")
            .append("RemoteLoyaltyHistoryResponse").append(')').toString()
    }
}
