/*
 * Converts RemoteLoyaltyHistoryResponse to and from a JSON object. Its "history" key holds a list
 * of RemoteLoyaltyPrize and its "user_draws" key holds a string-to-integer map. fromJson matches
 * each name against the options table, reads known values through delegate adapters resolved at
 * construction, and skips anything else. toJson emits both keys in the same order as the table.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLoyaltyHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyHistoryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("history", "user_draws")

    private val prizesAdapter: JsonAdapter<List<RemoteLoyaltyPrize>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLoyaltyPrize::class.java), emptySet(), "prizes")

    /**
     * Int::class.javaObjectType makes the map value java.lang.Integer, because generic type
     * arguments cannot be primitive.
     */
    private val userDrawsAdapter: JsonAdapter<Map<String, Int>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "userDraws")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyHistoryResponse {
        // These remain null until their key is read, so an object without "history" or
        // "user_draws" yields null properties rather than empty collections.
        var prizes: List<RemoteLoyaltyPrize>? = null
        var userDraws: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is "history" and 1 is "user_draws", following the Options order; any other name
            // goes to -1.
            when (reader.selectName(options)) {
                0 -> prizes = prizesAdapter.fromJson(reader)
                1 -> userDraws = userDrawsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Kotlin property names differ from the JSON keys here. The mapping lives only in the
        // options table and in toJson's name calls, which must stay in step.
        return RemoteLoyaltyHistoryResponse(
            prizes = prizes,
            userDraws = userDraws
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyHistoryResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("history")
        prizesAdapter.toJson(writer, value_.prizes)
        writer.name("user_draws")
        userDrawsAdapter.toJson(writer, value_.userDraws)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 = 21 + 28 + 1, the exact length of the returned label.
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("RemoteLoyaltyHistoryResponse")
            append(')')
        }
    }
}
