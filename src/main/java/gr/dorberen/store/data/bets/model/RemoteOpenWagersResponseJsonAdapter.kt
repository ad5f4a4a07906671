/*
 * Maps RemoteOpenWagersResponse to and from JSON through Moshi. fromJson reads the object once,
 * resolves each key with selectName against the options table and passes the value to a shared
 * nullable String adapter or a List<String> adapter, skipping keys outside the table. Nothing is
 * required, since missing keys and JSON nulls both leave the property null, so {} produces an
 * all-null response. toJson writes playerId, gameId and serialNumbers in that order.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpenWagersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOpenWagersResponse>() {
    /**
     * Keys are the property names unchanged, and their order sets the branch indices 0, 1 and 2.
     */
    private val options = JsonReader.Options.of("playerId", "gameId", "serialNumbers")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "playerId")

    /**
     * String is passed explicitly as the element type because List's generic argument is not
     * available from a class literal.
     */
    private val serialNumbersAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "serialNumbers")

    override fun fromJson(reader: JsonReader): RemoteOpenWagersResponse {
        var playerId: String? = null
        var gameId: String? = null
        var serialNumbers: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // playerId and gameId share stringAdapter, so both treat null and absent
                    // values the same way.
                    playerId = stringAdapter.fromJson(reader)
                }
                1 -> {
                    gameId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    // Unlike the list in the vouchers response, a null or missing serialNumbers is
                    // accepted and stays null.
                    serialNumbers = serialNumbersAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both the unmatched name and its value are skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys pass through as null because no missingProperty check is made.
        return RemoteOpenWagersResponse(
            playerId = playerId,
            gameId = gameId,
            serialNumbers = serialNumbers
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOpenWagersResponse?) {
        // Writing null is refused here, and nullSafe() must wrap the adapter for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerId")
        stringAdapter.toJson(writer, value_.playerId)
        writer.name("gameId")
        stringAdapter.toJson(writer, value_.gameId)
        writer.name("serialNumbers")
        serialNumbersAdapter.toJson(writer, value_.serialNumbers)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(46)
        .append("GeneratedJsonAdapter(")
        .append("RemoteOpenWagersResponse").append(')').toString()
}
