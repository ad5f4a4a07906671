/*
 * Converts RemoteLoyaltyDailyRewardResponse to and from JSON, pairing each key with a delegate
 * adapter taken once from Moshi at construction. Reading walks the object key by key, matching
 * names against a fixed options table and keeping each value in a local until the object closes
 * and the constructor runs. Writing emits the same three keys in a fixed order through the same
 * delegates.
 */
package gr.dorberen.store.data.loyalty.dailyreward.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizeType

internal class RemoteLoyaltyDailyRewardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDailyRewardResponse>() {
    /**
     * The position of each name here is what selectName returns, so this order must match the
     * branches in fromJson; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "prize", "dailyrewards"
    )

    private val codeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "code")

    private val prizeAdapter: JsonAdapter<RemoteLoyaltyPrize?> =
        moshi.adapter(RemoteLoyaltyPrize::class.java, setOf(), "prize")

    private val typesAdapter: JsonAdapter<List<RemoteLoyaltyPrizeType>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteLoyaltyPrizeType::class.java),
            setOf(), "types"
        )

    override fun fromJson(reader: JsonReader): RemoteLoyaltyDailyRewardResponse {
        var code: String? = null
        var prize: RemoteLoyaltyPrize? = null
        var types: List<RemoteLoyaltyPrizeType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; a repeated key overwrites the earlier value, and a key
            // never seen leaves its local null.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> prize = prizeAdapter.fromJson(reader)
                2 -> types = typesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteLoyaltyDailyRewardResponse(code, prize, types)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDailyRewardResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("prize")
        prizeAdapter.toJson(writer, value_.prize)
        writer.name("dailyrewards")
        typesAdapter.toJson(writer, value_.types)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"RemoteLoyaltyDailyRewardResponse"})"
}
