/*
 * Converts a RemoteTipsterLeaderboard to and from JSON with Moshi, covering the snake_case date
 * keys and the nested rank, winners and draw values. The constructor builds one adapter per field
 * type from the Moshi instance and reuses it on every call; the two locale-string fields share one
 * adapter, as do the two dates. fromJson fills local variables in a single pass and builds the
 * object at the end, so the order of keys in the JSON does not matter. toJson writes all eight
 * keys in a fixed order.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteTipsterLeaderboardJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTipsterLeaderboard>() {
    /**
     * A name's position in this list is the index selectName returns and fromJson's when switches
     * on, so names and branches must stay in the same order.
     */
    private val options: Options = Options.of(
        "id",
        "date_start",
        "date_end",
        "title",
        "description",
        "rank",
        "winners",
        "draw"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Long type lets this adapter take JSON null for either date.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "dateStart")

    private val nullableEString: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")

    /**
     * A class literal loses the element type, so Types.newParameterizedType builds
     * List<RemoteTipsterLeaderboardRank> for Moshi to pick an element adapter.
     */
    private val nullableListOfNullableRemoteTipsterLeaderboardRankAdapter:
            JsonAdapter<List<RemoteTipsterLeaderboardRank>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteTipsterLeaderboardRank::class.java
        ),
        emptySet(),
        "rank"
    )

    private val nullableListOfNullableRemoteTipsterLeaderboardWinnerAdapter:
            JsonAdapter<List<RemoteTipsterLeaderboardWinner>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteTipsterLeaderboardWinner::class.java
        ),
        emptySet(),
        "winners"
    )

    private val nullableEDraw: JsonAdapter<RemoteTipsterLeaderboardDraw?> =
        moshi.adapter(RemoteTipsterLeaderboardDraw::class.java, emptySet(), "draw")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteTipsterLeaderboard)"
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboard {
        // A key absent from the JSON leaves its variable null, and a repeated key overwrites the
        // earlier value because each branch simply reassigns.
        var id: String? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var title: RemoteLocaleString? = null
        var description: RemoteLocaleString? = null
        var rank: List<RemoteTipsterLeaderboardRank>? = null
        var winners: List<RemoteTipsterLeaderboardWinner>? = null
        var draw: RemoteTipsterLeaderboardDraw? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> dateStart = nullableLongAdapter.fromJson(reader)
                2 -> dateEnd = nullableLongAdapter.fromJson(reader)
                3 -> title = nullableEString.fromJson(reader)
                4 -> description = nullableEString.fromJson(reader)
                5 -> rank = nullableListOfNullableRemoteTipsterLeaderboardRankAdapter.fromJson(reader)
                6 -> winners =
                    nullableListOfNullableRemoteTipsterLeaderboardWinnerAdapter.fromJson(reader)

                7 -> draw = nullableEDraw.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName drops it and
                    // skipValue drops its whole value, including any nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep each value bound to the right constructor parameter even if the
        // data class's fields are reordered.
        return RemoteTipsterLeaderboard(
            id = id,
            dateStart = dateStart,
            dateEnd = dateEnd,
            title = title,
            description = description,
            rank = rank,
            winners = winners,
            draw = draw
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboard?) {
        // A null input is rejected rather than written as JSON null; the message points callers to
        // nullSafe(), which wraps the adapter so it handles null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("date_start")
            nullableLongAdapter.toJson(writer, value_.dateStart)
            writer.name("date_end")
            nullableLongAdapter.toJson(writer, value_.dateEnd)
            writer.name("title")
            nullableEString.toJson(writer, value_.title)
            writer.name("description")
            nullableEString.toJson(writer, value_.description)
            writer.name("rank")
            nullableListOfNullableRemoteTipsterLeaderboardRankAdapter.toJson(writer, value_.rank)
            writer.name("winners")
            nullableListOfNullableRemoteTipsterLeaderboardWinnerAdapter.toJson(writer, value_.winners)
            writer.name("draw")
            nullableEDraw.toJson(writer, value_.draw)
            writer.endObject()
        }
    }
}
