/*
 * Reads and writes TaxationBet JSON, using one adapter per field type obtained from the Moshi
 * instance at construction. No property is required here: fromJson starts every field at null and
 * fills only those whose names appear. It skips unknown names together with their values and
 * passes the results to the constructor unchecked. toJson writes all three keys in a fixed order
 * and hands even null field values to the field adapters.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TaxationBetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaxationBet>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("TaxationBet")
        append(')')
    }

    /**
     * The indices 0, 1 and 2 follow this order and must stay aligned with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
        "potentialPayoutAmount", "warnings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "documentId")

    private val potentialPayoutAmountAdapter: JsonAdapter<PotentialPayoutAmount> =
        moshi.adapter(PotentialPayoutAmount::class.java, emptySet(), "potentialPayoutAmount")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "warnings")

    override fun fromJson(reader: JsonReader): TaxationBet {
        reader.beginObject()
        var documentId: String? = null
        var potentialPayoutAmount: PotentialPayoutAmount? = null
        var warnings: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows, so whatever the adapter returns, null included, is
                // stored. A repeated key overwrites the earlier value.
                0 -> documentId = stringAdapter.fromJson(reader)
                1 -> potentialPayoutAmount = potentialPayoutAmountAdapter.fromJson(reader)
                2 -> warnings = listOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An object with none of the known keys, such as {}, still succeeds and yields a
        // TaxationBet with all three fields null.
        reader.endObject()
        return TaxationBet(
            documentId = documentId,
            potentialPayoutAmount = potentialPayoutAmount,
            warnings = warnings,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxationBet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("potentialPayoutAmount")
        potentialPayoutAmountAdapter.toJson(writer, value_.potentialPayoutAmount)
        writer.name("warnings")
        listOfStringAdapter.toJson(writer, value_.warnings)
        writer.endObject()
    }
}
