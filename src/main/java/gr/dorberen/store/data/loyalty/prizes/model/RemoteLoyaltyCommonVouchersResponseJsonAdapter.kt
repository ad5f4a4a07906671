/*
 * Reads and writes the voucher list response. fromJson looks only for the "vouchers" key and hands
 * the array to a list adapter that Moshi resolves for the element type. It skips every other key.
 * toJson writes that single key back.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLoyaltyCommonVouchersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyCommonVouchersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vouchers")

    /**
     * The parameterized List type keeps the element type visible at runtime, which a plain List
     * class would lose to erasure.
     */
    private val nullableListOfRemoteLoyaltyCommonVoucherAdapter:
            JsonAdapter<List<RemoteLoyaltyCommonVoucher>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteLoyaltyCommonVoucher::class.java),
        emptySet(),
        "commonVouchers"
    )

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCommonVouchersResponse {
        reader.beginObject()
        var commonVouchers: List<RemoteLoyaltyCommonVoucher>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commonVouchers =
                        nullableListOfRemoteLoyaltyCommonVoucherAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is skipped, name and value together; a repeated "vouchers"
                    // key replaces the earlier list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyCommonVouchersResponse(commonVouchers)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCommonVouchersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vouchers")
        nullableListOfRemoteLoyaltyCommonVoucherAdapter.toJson(writer, value_.commonVouchers)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 57 matches the 21-character prefix, the 35-character class name and the closing
        // parenthesis.
        return StringBuilder(57)
            .append("GeneratedJsonAdapter(").append("RemoteLoyaltyCommonVouchersResponse")
            .append(')')
            .toString()
    }
}
