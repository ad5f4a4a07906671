/*
 * Converts a ScannedBetSlipApiRequest to and from a JSON object holding one "barcode" string, and
 * hands the string itself to a Moshi String adapter. Reading needs the barcode to be present and
 * non-null, and skips unknown keys. Writing always emits exactly that one key.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScannedBetSlipApiRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannedBetSlipApiRequest>() {

    /**
     * selectName returns 0 for "barcode" and -1 for any key not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("barcode")
    private val barcodeAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "barcode")

    override fun fromJson(reader: JsonReader): ScannedBetSlipApiRequest {
        var barcode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null barcode fails here at once. An absent key fails only after the
                    // whole object has been read.
                    barcode = barcodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "barcode",
                        "barcode", reader
                    )
                }

                -1 -> {
                    // Both the name and its value must be consumed so that the next loop pass
                    // starts on a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no "barcode" key, the variable is still null, and construction fails
        // with a missing-property error.
        return ScannedBetSlipApiRequest(
            barcode = barcode ?: throw Util.missingProperty(
                "barcode",
                "barcode", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ScannedBetSlipApiRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("barcode")
        barcodeAdapter.toJson(writer, value.barcode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScannedBetSlipApiRequest" + ")"
}
