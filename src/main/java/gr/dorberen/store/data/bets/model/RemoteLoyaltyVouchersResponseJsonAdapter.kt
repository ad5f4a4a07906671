/*
 * Converts RemoteLoyaltyVouchersResponse to and from JSON. fromJson looks only for "claimed" and
 * decodes it through a list adapter whose elements go through Moshi's adapter for
 * RemoteLoyaltyVoucher, while other keys are skipped. The list is mandatory: a null value and an
 * absent key each throw, with different messages. toJson writes the list back under "claimed".
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteLoyaltyVouchersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyVouchersResponse>() {
    private val options = JsonReader.Options.of("claimed")

    /**
     * Each element follows RemoteLoyaltyVoucher's own decoding, where every field may be null.
     */
    private val voucherListAdapter = moshi.adapter<List<RemoteLoyaltyVoucher>?>(Types.newParameterizedType(MutableList::class.java, RemoteLoyaltyVoucher::class.java), emptySet(), "vouchers")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyVouchersResponse {
        var vouchers: List<RemoteLoyaltyVoucher>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "claimed": null throws here, whereas "claimed": [] gives an empty list.
                0 -> vouchers = voucherListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vouchers", "claimed", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // vouchers is still null here only when "claimed" never appeared, so {} throws
        // missingProperty.
        return RemoteLoyaltyVouchersResponse(
            vouchers = vouchers ?: throw Util.missingProperty("vouchers", "claimed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyVouchersResponse?) {
        // Non-null input is required, and nullSafe() is the route for writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("claimed")
        voucherListAdapter.toJson(writer, value_.vouchers)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(51)
        .append("GeneratedJsonAdapter(")
        .append("RemoteLoyaltyVouchersResponse").append(')').toString()
}
