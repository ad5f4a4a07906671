/*
 * Converts between JSON objects and RemotePrizeCategory for Moshi, using fourteen fixed keys. Each
 * incoming key is matched against a precomputed options table. Its value is parsed by one of five
 * delegate adapters, fetched once from the constructor's Moshi and shared by every key of that
 * value type. fromJson collects values into nullable locals and builds the object after the
 * closing brace. toJson writes all fourteen keys in a fixed order through the same delegates.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePrizeCategoryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemotePrizeCategory>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered to match. For example, "categoryType" sits at index 9 and lands in branch 9.
     * Reordering or inserting a key without renumbering the branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tierType", "tierLevel",
                                                                    "divident", "winners", "winnersAll", "distributed", "jackpot",
                                                                    "fixed", "categoryType", "gameType", "minimumDistributed",
                                                                    "sumDivident", "metaDrawResults")
    /**
     * The boxed Integer type is requested so the delegate can carry nulls into the nullable
     * locals. One instance serves id, winners, winnersAll and categoryType, and the "id" argument
     * only names the field in Moshi's lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(),

                                                                  "id")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "tierType")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaObjectType,
                                                                           emptySet(), "divident")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
                                                                           emptySet(), "gameType")
    private val metaDrawResultsAdapter: JsonAdapter<RemoteMetaDrawResults> =
            moshi.adapter<RemoteMetaDrawResults>(RemoteMetaDrawResults::class.java, emptySet(),
                                                 "metaDrawResults")

    /**
     * A key missing from the JSON leaves its local null. A repeated key keeps its last value, so
     * {"winners":2,"winners":5} yields winners = 5. The only return builds a new object, so null
     * is never returned despite the nullable signature, and errors from the reader or delegates
     * propagate.
     */
    override fun fromJson(reader: JsonReader): RemotePrizeCategory? {
        var id: Int? = null
        var tierType: Long? = null
        var tierLevel: Long? = null
        var divident: Double? = null
        var winners: Int? = null
        var winnersAll: Int? = null
        var distributed: Double? = null
        var jackpot: Double? = null
        var fixed: Double? = null
        var categoryType: Int? = null
        var gameType: String? = null
        var minimumDistributed: Double? = null
        var sumDivident: Double? = null
        var metaDrawResults: RemoteMetaDrawResults? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name and then
                    // its whole value, nested objects included, must be skipped to reach the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader)
                1 -> tierType = longAdapter.fromJson(reader)
                2 -> tierLevel = longAdapter.fromJson(reader)
                3 -> divident = doubleAdapter.fromJson(reader)
                4 -> winners = intAdapter.fromJson(reader)
                5 -> winnersAll = intAdapter.fromJson(reader)
                6 -> distributed = doubleAdapter.fromJson(reader)
                7 -> jackpot = doubleAdapter.fromJson(reader)
                8 -> fixed = doubleAdapter.fromJson(reader)
                9 -> categoryType = intAdapter.fromJson(reader)
                10 -> gameType = stringAdapter.fromJson(reader)
                11 -> minimumDistributed = doubleAdapter.fromJson(reader)
                12 -> sumDivident = doubleAdapter.fromJson(reader)
                13 -> metaDrawResults = metaDrawResultsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemotePrizeCategory(id, tierType, tierLevel, divident, winners,
                                   winnersAll, distributed, jackpot, fixed, categoryType,
                                   gameType, minimumDistributed, sumDivident, metaDrawResults)
    }

    /**
     * A null object is rejected rather than written as JSON null. Null fields inside it are passed
     * to the delegates, and whether their keys appear depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemotePrizeCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("tierType")
        longAdapter.toJson(writer, value_.tierType)
        writer.name("tierLevel")
        longAdapter.toJson(writer, value_.tierLevel)
        writer.name("divident")
        doubleAdapter.toJson(writer, value_.divident)
        writer.name("winners")
        intAdapter.toJson(writer, value_.winners)
        writer.name("winnersAll")
        intAdapter.toJson(writer, value_.winnersAll)
        writer.name("distributed")
        doubleAdapter.toJson(writer, value_.distributed)
        writer.name("jackpot")
        doubleAdapter.toJson(writer, value_.jackpot)
        writer.name("fixed")
        doubleAdapter.toJson(writer, value_.fixed)
        writer.name("categoryType")
        intAdapter.toJson(writer, value_.categoryType)
        writer.name("gameType")
        stringAdapter.toJson(writer, value_.gameType)
        writer.name("minimumDistributed")
        doubleAdapter.toJson(writer, value_.minimumDistributed)
        writer.name("sumDivident")
        doubleAdapter.toJson(writer, value_.sumDivident)
        writer.name("metaDrawResults")
        metaDrawResultsAdapter.toJson(writer, value_.metaDrawResults)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(RemotePrizeCategory)"
}
