/*
 * Converts between JSON and TaxationApiResponse, handing the bets list and the slip total to
 * adapters obtained from the Moshi instance at construction. fromJson walks the object key by key
 * and matches each name through the options table. It keeps the last value seen for each key and
 * builds the response only after the object is closed. Both properties are required when reading:
 * an explicit null fails inside the loop, and an absent key fails after it. toJson writes both
 * keys in a fixed order and rejects a null response.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaxationApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaxationApiResponse>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("TaxationApiResponse")
        append(')')
    }

    /**
     * selectName returns the position of a name in this list, so "bets" gives 0 and
     * "slipTotalPotentialPayoutAmount" gives 1; the when branches in fromJson depend on this
     * order, and reordering one without the other would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bets",
        "slipTotalPotentialPayoutAmount")

    private val betsAdapter: JsonAdapter<List<TaxationBet>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TaxationBet::class.java),
        emptySet(), "bets")

    private val slipTotalPotentialPayoutAmountAdapter:
            JsonAdapter<PotentialPayoutAmount> = moshi.adapter(PotentialPayoutAmount::class.java, emptySet(),
        "slipTotalPotentialPayoutAmount")

    override fun fromJson(reader: JsonReader): TaxationApiResponse {
        reader.beginObject()
        var bets: List<TaxationBet>? = null
        var slipTotalPotentialPayoutAmount: PotentialPayoutAmount? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for bets throws a JsonDataException that names the property and the
                // reader path, instead of leaving bets unset.
                0 -> bets = betsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bets", "bets",
                    reader)

                1 -> slipTotalPotentialPayoutAmount = slipTotalPotentialPayoutAmountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slipTotalPotentialPayoutAmount",
                        "slipTotalPotentialPayoutAmount", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject. An input such as {"bets": []} therefore
        // reads fully and then fails here with a missing-property error for the slip total.
        return TaxationApiResponse(
            bets = bets ?: throw Util.missingProperty("bets", "bets", reader),
            slipTotalPotentialPayoutAmount = slipTotalPotentialPayoutAmount ?: throw Util.missingProperty("slipTotalPotentialPayoutAmount", "slipTotalPotentialPayoutAmount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxationApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bets")
        betsAdapter.toJson(writer, value_.bets)
        writer.name("slipTotalPotentialPayoutAmount")
        slipTotalPotentialPayoutAmountAdapter.toJson(writer, value_.slipTotalPotentialPayoutAmount)
        writer.endObject()
    }
}
