/*
 * Converts RemoteTipsterFavoritesResponse to and from a JSON object with the keys slips and
 * outcomes. Two list adapters, one per element type, are resolved from Moshi when the adapter is
 * constructed. fromJson fills each local from its key in any order and ignores keys it does not
 * know. It builds the response even when a key is absent, leaving that list null. toJson writes
 * slips first, then outcomes.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBet
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

class RemoteTipsterFavoritesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterFavoritesResponse>() {
    /**
     * The order fixes the indices: slips is 0 and outcomes is 1, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slips", "outcomes")

    /**
     * A List type parameterized with RemoteTipsterUserSlip makes Moshi supply a collection adapter
     * for slip elements.
     */
    private val nullableListOfRemoteTipsterUserSlipAdapter:
        JsonAdapter<List<RemoteTipsterUserSlip>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteTipsterUserSlip::class.java,
        ),
        emptySet(),
        "slips",
    )

    /**
     * Same construction for hot bets; the outcomes field name only labels the lookup.
     */
    private val nullableListOfRemoteTipsterHotBetAdapter:
        JsonAdapter<List<RemoteTipsterHotBet>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteTipsterHotBet::class.java,
        ),
        emptySet(),
        "outcomes",
    )

    override fun fromJson(reader: JsonReader): RemoteTipsterFavoritesResponse {
        var slips: List<RemoteTipsterUserSlip>? = null
        var outcomes: List<RemoteTipsterHotBet>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"outcomes":[],"x":1} sets outcomes to an empty list, skips x and
            // leaves slips null.
            when (reader.selectName(options)) {
                0 -> slips = nullableListOfRemoteTipsterUserSlipAdapter.fromJson(reader)
                1 -> outcomes =
                    nullableListOfRemoteTipsterHotBetAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterFavoritesResponse(
            slips,
            outcomes,
        )
    }

    /**
     * A null response is rejected. Field values themselves may be null and are passed straight to
     * their list adapters.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterFavoritesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slips")
        nullableListOfRemoteTipsterUserSlipAdapter.toJson(writer, value_.slips)
        writer.name("outcomes")
        nullableListOfRemoteTipsterHotBetAdapter.toJson(writer, value_.outcomes)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteTipsterFavoritesResponse)"
}
