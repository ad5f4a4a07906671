/*
 * Converts CommonVouchersApiResponse to and from a JSON object. fromJson reads keys in any order,
 * decodes the three optional strings with one adapter and gameVerticalVoucherCode with a second,
 * then builds the model. Only gameVerticalVoucherCode must be present and non-null. toJson writes
 * all four keys in a fixed order.
 */
package gr.dorberen.network_service.model.common_voucher

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class CommonVouchersApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommonVouchersApiResponse>() {

    /**
     * Indices 0 to 3 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("voucherCode", "status",
            "expirationDate", "gameVerticalVoucherCode")

    /**
     * Typed as String? and reused for voucherCode, status and expirationDate, whose nulls are
     * passed straight through.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "voucherCode")

    /**
     * Same String type as above, but held separately and typed non-null for the one required
     * field.
     */
    private val gameVerticalVoucherCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "gameVerticalVoucherCode")

    override fun fromJson(reader: JsonReader): CommonVouchersApiResponse {
        reader.beginObject()
        var voucherCode: String? = null
        var status: String? = null
        var expirationDate: String? = null
        var gameVerticalVoucherCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> voucherCode = stringAdapter.fromJson(reader)
                1 -> status = stringAdapter.fromJson(reader)
                2 -> expirationDate = stringAdapter.fromJson(reader)
                // An explicit null for this key throws at once, while a null for any of the other
                // three keys is kept.
                3 -> gameVerticalVoucherCode = gameVerticalVoucherCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gameVerticalVoucherCode", "gameVerticalVoucherCode",
                                reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If gameVerticalVoucherCode never appeared, the build throws missingProperty; for
        // example, {"voucherCode":"V1"} fails here even though the other three fields may be null.
        return CommonVouchersApiResponse(voucherCode, status, expirationDate,
                gameVerticalVoucherCode ?: throw Util.missingProperty("gameVerticalVoucherCode",
                        "gameVerticalVoucherCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CommonVouchersApiResponse?) {
        // Writing a null model is refused; nullable values need this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voucherCode")
        stringAdapter.toJson(writer, value_.voucherCode)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("expirationDate")
        stringAdapter.toJson(writer, value_.expirationDate)
        writer.name("gameVerticalVoucherCode")
        gameVerticalVoucherCodeAdapter.toJson(writer, value_.gameVerticalVoucherCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CommonVouchersApiResponse)"
    }
}
