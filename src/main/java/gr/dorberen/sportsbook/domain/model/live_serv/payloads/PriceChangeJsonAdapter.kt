/*
 * Converts PriceChange to and from a JSON object with the same steps as OutcomeChangeJsonAdapter.
 * It builds its nested adapters once from the supplied Moshi, and the positions in its name table
 * drive fromJson. toJson writes all five keys in table order. The market id key here is
 * "marketId", not the "ev_mkt_id" used by the outcome payload.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.betslip.PotentialPayoutBetSlip

class PriceChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PriceChange>() {

    /**
     * The index order must stay aligned with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "marketId",
        "outcomeId",
        "lp_num",
        "lp_den",
        "potentialPayout"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "marketId"
    )
    private val numeratorAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "numerator"
    )
    /**
     * Each list element is handled by whatever adapter the supplied Moshi provides for
     * PotentialPayoutBetSlip, so the list's JSON shape depends on that type.
     */
    private val potentialPayoutAdapter: JsonAdapter<List<PotentialPayoutBetSlip>> = moshi.adapter(
        com.squareup.moshi.Types.newParameterizedType(List::class.java, PotentialPayoutBetSlip::class.java), emptySet(), "potentialPayoutBetSlip"
    )

    override fun fromJson(reader: JsonReader): PriceChange {
        // Absent keys stay null, and a repeated key keeps its last value.
        var marketId: Int? = null
        var outcomeId: Int? = null
        var numerator: Long? = null
        var denominator: Int? = null
        var potentialPayout: List<PotentialPayoutBetSlip>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> marketId = intAdapter.fromJson(reader)
                1 -> outcomeId = intAdapter.fromJson(reader)
                2 -> numerator = numeratorAdapter.fromJson(reader)
                3 -> denominator = intAdapter.fromJson(reader)
                4 -> potentialPayout = potentialPayoutAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised name (-1) is dropped together with its value, so extra keys
                    // in the payload do not make decoding fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PriceChange(
            marketId,
            outcomeId,
            numerator,
            denominator,
            potentialPayout
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceChange?) {
        // A null PriceChange throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to handle nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketId")
        intAdapter.toJson(writer, value_.marketId)
        writer.name("outcomeId")
        intAdapter.toJson(writer, value_.outcomeId)
        writer.name("lp_num")
        numeratorAdapter.toJson(writer, value_.numerator)
        writer.name("lp_den")
        intAdapter.toJson(writer, value_.denominator)
        writer.name("potentialPayout")
        potentialPayoutAdapter.toJson(writer, value_.potentialPayout)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PriceChange)"
    }
}
