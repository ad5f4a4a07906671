/*
 * Converts a paged voucher list between JSON and RemoteVouchersResponse. fromJson sends the paging
 * value to Moshi's RemotePaging adapter and the data array to a list adapter that decodes each
 * element with the RemoteVoucher adapter. It builds the response once the object closes. toJson
 * mirrors this, writing paging and then data.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteVouchersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteVouchersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("paging", "data")
    private val pagingAdapter = moshi.adapter<RemotePaging?>(RemotePaging::class.java, emptySet(), "paging")
    /**
     * A parameterized List<RemoteVoucher> type is needed because the raw List class carries no
     * element type for Moshi to select an adapter from.
     */
    private val dataAdapter = moshi.adapter<List<RemoteVoucher>>(
        Types.newParameterizedType(List::class.java, RemoteVoucher::class.java),
        emptySet(), "data",
    )

    override fun fromJson(reader: JsonReader): RemoteVouchersResponse {
        reader.beginObject()
        var paging: RemotePaging? = null
        var data: List<RemoteVoucher>? = null
        while (reader.hasNext()) {
            // Only paging and data are kept; other keys are skipped, and a missing one stays null.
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
        return RemoteVouchersResponse(paging, data)
    }

    override fun toJson(writer: JsonWriter, value: RemoteVouchersResponse?) {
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
     * 44 = 21 for the prefix + 22 for RemoteVouchersResponse + 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(44)
        .append("GeneratedJsonAdapter(").append("RemoteVouchersResponse").append(')').toString()
}
