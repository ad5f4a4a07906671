/*
 * Reads and writes CommonVoucherStatusApiRequest as a JSON object of four strings, all of them
 * required. fromJson matches keys against a fixed table, decodes each with one shared string
 * adapter and fails at once on an explicit null. After the object ends, it fails again if any key
 * never appeared. toJson writes the four keys in declaration order.
 */
package gr.dorberen.network_service.model.common_voucher

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class CommonVoucherStatusApiRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest>() {

    /**
     * Order matters here: selectName returns the position of the matched key, and fromJson's
     * branches 0 to 3 rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "appliedGame", "retailerId", "terminalId")

    /**
     * One String adapter covers all four fields, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "status")

    override fun fromJson(reader: JsonReader): gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest {
        reader.beginObject()
        var status: String? = null
        var appliedGame: String? = null
        var retailerId: String? = null
        var terminalId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null, as in "status":null, throws here through
                // Util.unexpectedNull, which names the field and the reader's path.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> appliedGame = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appliedGame",
                        "appliedGame", reader)
                2 -> retailerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailerId",
                        "retailerId", reader)
                3 -> terminalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terminalId",
                        "terminalId", reader)
                -1 -> {
                    // Keys not in options are dropped, name and value, so extra keys do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local is still null here only when its key was absent. The checks run in constructor
        // order, so for {"status":"A"} the error names appliedGame, the first missing key.
        return gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest(
                status ?: throw Util.missingProperty("status", "status", reader),
                appliedGame ?: throw Util.missingProperty("appliedGame", "appliedGame", reader),
                retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
                terminalId ?: throw Util.missingProperty("terminalId", "terminalId", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: gr.dorberen.network_service.model.common_voucher.CommonVoucherStatusApiRequest?) {
        // Null input is refused; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("appliedGame")
        stringAdapter.toJson(writer, value_.appliedGame)
        writer.name("retailerId")
        stringAdapter.toJson(writer, value_.retailerId)
        writer.name("terminalId")
        stringAdapter.toJson(writer, value_.terminalId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CommonVoucherStatusApiRequest)"
    }
}
