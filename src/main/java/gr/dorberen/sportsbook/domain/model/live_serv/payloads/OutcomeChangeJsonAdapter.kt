/*
 * Converts OutcomeChange to and from a JSON object using nested Moshi adapters for each value
 * type. The nested adapters are fetched once from the supplied Moshi when the adapter is built,
 * and every call reuses them. fromJson matches each key against a fixed name table and fills local
 * variables before building the object. toJson writes the same nine keys in the same order, so its
 * output decodes back into an equal object.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OutcomeChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutcomeChange>() {

    /**
     * Each name's position here is the branch number in fromJson, so reordering or inserting a
     * name means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ev_id",
        "ev_mkt_id",
        "outcomeId",
        "status",
        "displayed",
        "disporder",
        "names",
        "lp_num",
        "lp_den"
    )

    /**
     * This one Int adapter serves all five integer fields: eventId, marketId, outcomeId, disporder
     * and lp_den.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "eventId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )
    private val customNameAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        com.squareup.moshi.Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "names"
    )
    /**
     * lp_num is read as a Long, unlike lp_den, to match numerator's Long type.
     */
    private val numeratorAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "numerator"
    )

    override fun fromJson(reader: JsonReader): OutcomeChange {
        // A key missing from the object leaves its variable null, and a key repeated in the object
        // keeps its last value.
        var eventId: Int? = null
        var marketId: Int? = null
        var outcomeId: Int? = null
        var status: String? = null
        var displayed: String? = null
        var disporder: Int? = null
        var names: Map<String, String>? = null
        var numerator: Long? = null
        var denominator: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventId = intAdapter.fromJson(reader)
                1 -> marketId = intAdapter.fromJson(reader)
                2 -> outcomeId = intAdapter.fromJson(reader)
                3 -> status = stringAdapter.fromJson(reader)
                4 -> displayed = stringAdapter.fromJson(reader)
                5 -> disporder = intAdapter.fromJson(reader)
                6 -> names = customNameAdapter.fromJson(reader)
                7 -> numerator = numeratorAdapter.fromJson(reader)
                8 -> denominator = intAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for a name outside the table. Both the name and its
                    // whole value, nested or not, are consumed so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OutcomeChange(
            eventId,
            marketId,
            outcomeId,
            status,
            displayed,
            disporder,
            names,
            numerator,
            denominator
        )
    }

    override fun toJson(writer: JsonWriter, value_: OutcomeChange?) {
        // A null object throws here instead of being written as JSON null, so callers that may
        // pass null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ev_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("ev_mkt_id")
        intAdapter.toJson(writer, value_.marketId)
        writer.name("outcomeId")
        intAdapter.toJson(writer, value_.outcomeId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("displayed")
        stringAdapter.toJson(writer, value_.displayed)
        writer.name("disporder")
        intAdapter.toJson(writer, value_.displayOrder)
        writer.name("names")
        customNameAdapter.toJson(writer, value_.names)
        writer.name("lp_num")
        numeratorAdapter.toJson(writer, value_.numerator)
        writer.name("lp_den")
        intAdapter.toJson(writer, value_.denominator)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OutcomeChange)"
    }
}
