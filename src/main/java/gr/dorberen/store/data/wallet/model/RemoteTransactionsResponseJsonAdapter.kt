/*
 * Converts a paged transaction list between JSON and RemoteTransactionsResponse. The paging value
 * goes through Moshi's RemotePaging adapter. The data array goes through a list adapter that
 * applies Moshi's RemoteTransaction adapter to each element. fromJson collects both keys in any
 * order before building the result, and toJson writes paging first, then data.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTransactionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTransactionsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("paging", "data")
    private val pagingAdapter = moshi.adapter<RemotePaging?>(RemotePaging::class.java, emptySet(), "paging")
    /**
     * newParameterizedType keeps the element type that List::class.java alone would lose to
     * erasure, so Moshi can choose the element adapter.
     */
    private val dataAdapter = moshi.adapter<List<RemoteTransaction>>(
        Types.newParameterizedType(List::class.java, RemoteTransaction::class.java),
        emptySet(), "data",
    )

    override fun fromJson(reader: JsonReader): RemoteTransactionsResponse {
        reader.beginObject()
        var paging: RemotePaging? = null
        var data: List<RemoteTransaction>? = null
        while (reader.hasNext()) {
            // Keys other than paging and data are skipped, and a key absent from the JSON leaves
            // its field null.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> paging = this.pagingAdapter.fromJson(reader)
                1 -> data = this.dataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteTransactionsResponse(paging, data)
    }

    override fun toJson(writer: JsonWriter, value: RemoteTransactionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paging")
        this.pagingAdapter.toJson(writer, value.paging)
        writer.name("data")
        this.dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 48 is 21 for the prefix, 26 for RemoteTransactionsResponse and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(48)
        .append("GeneratedJsonAdapter(").append("RemoteTransactionsResponse").append(')').toString()
}
