/*
 * Converts RemoteLoyaltyDrawWinners to and from a JSON object holding one key, winners. Its array
 * goes to a list adapter built from the item type, and that adapter handles each element as a
 * RemoteLoyaltyDrawWinnerItem. Other keys are skipped when reading, and toJson writes only
 * winners.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteLoyaltyDrawWinnersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawWinners>() {
    private val options: JsonReader.Options = JsonReader.Options.of("winners")

    /**
     * Types.newParameterizedType builds List<RemoteLoyaltyDrawWinnerItem> at runtime, because a
     * class literal alone would lose the element type.
     */
    private val winnersAdapter: JsonAdapter<List<RemoteLoyaltyDrawWinnerItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteLoyaltyDrawWinnerItem::class.java), emptySet(), "winners")

    /**
     * An object without winners, such as {}, produces winners = null rather than an empty list.
     */
    public override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawWinners {
        var winners_db1: List<RemoteLoyaltyDrawWinnerItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> winners_db1 = winnersAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteLoyaltyDrawWinners(
                winners = winners_db1,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawWinners?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winners")
        winnersAdapter.toJson(writer, value_.winners)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteLoyaltyDrawWinners)"
    }
}
