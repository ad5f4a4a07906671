/*
 * Converts TaxationApiRequest to and from a JSON object holding three arrays: legs, bets and
 * outcomes. Element conversion is left to list adapters that Moshi builds for Leg, Bet and Outcome
 * when this adapter is constructed, so those types decide the shape of each element. fromJson
 * assigns each array as its key is matched and skips unknown keys. toJson writes the three arrays
 * in a fixed order.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.betslip.Leg
import gr.dorberen.network_service.model.betslip.Outcome
import gr.dorberen.network_service.model.betslip.reusable.Bet

class TaxationApiRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxationApiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("legs",
        "bets",
        "outcomes")

    /**
     * Types.newParameterizedType builds the List<Leg> type at runtime, so Moshi can supply a list
     * adapter that converts each element with Leg's adapter.
     */
    private val listOfLegAdapter: JsonAdapter<List<Leg>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(),
                    "legs")

    private val listOfBetAdapter: JsonAdapter<List<Bet>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Bet::class.java), emptySet(),
                    "bets")

    private val listOfOutcomeAdapter: JsonAdapter<List<Outcome>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Outcome::class.java), emptySet(),
                    "outcomes")

    override fun fromJson(reader: JsonReader): TaxationApiRequest {
        var legs: List<Leg>? = null
        var bets: List<Bet>? = null
        var outcomes: List<Outcome>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order of names in options, and a repeated key replaces
            // the earlier list.
            when (reader.selectName(options)) {
                0 -> legs = listOfLegAdapter.fromJson(reader)
                1 -> bets = listOfBetAdapter.fromJson(reader)
                2 -> outcomes = listOfOutcomeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaxationApiRequest(
            legs,
                bets,
                outcomes
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxationApiRequest?) {
        // Null input throws instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legs")
        listOfLegAdapter.toJson(writer, value_.legs)
        writer.name("bets")
        listOfBetAdapter.toJson(writer, value_.bets)
        writer.name("outcomes")
        listOfOutcomeAdapter.toJson(writer, value_.outcomes)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is exact: 21 prefix characters, 18 for the class name and one parenthesis.
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("TaxationApiRequest").append(')').toString()
    }
}
