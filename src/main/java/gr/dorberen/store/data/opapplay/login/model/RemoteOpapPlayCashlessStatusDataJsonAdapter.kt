/*
 * Parses and writes RemoteOpapPlayCashlessStatusData as a JSON object with escrowAmount and
 * transferableAmount, both decoded by one shared Double adapter. Each matched key sets its local,
 * unknown keys are skipped, and the object is built after endObject.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayCashlessStatusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayCashlessStatusData>() {
    private val options: JsonReader.Options = JsonReader
        .Options.of("escrowAmount", "transferableAmount")

    /**
     * Both fields share this one adapter because both are nullable Double, and the boxed type lets
     * a JSON null become null.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "escrowAmount")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayCashlessStatusData {
        var escrowAmount: Double? = null
        var transferableAmount: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"transferableAmount":12.5} matches index 1, so the result has
            // transferableAmount 12.5 and escrowAmount null.
            when (reader.selectName(this.options)) {
                0 -> escrowAmount = this.doubleAdapter.fromJson(reader)
                1 -> transferableAmount = this.doubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayCashlessStatusData(
            escrowAmount = escrowAmount,
            transferableAmount = transferableAmount)
    }

    /**
     * Both names are written in a fixed order, and whether a null amount comes out as null or is
     * dropped follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayCashlessStatusData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("escrowAmount")
        this.doubleAdapter.toJson(writer, value_.escrowAmount)
        writer.name("transferableAmount")
        this.doubleAdapter.toJson(writer, value_.transferableAmount)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayCashlessStatusData").append(')')
    }
}
