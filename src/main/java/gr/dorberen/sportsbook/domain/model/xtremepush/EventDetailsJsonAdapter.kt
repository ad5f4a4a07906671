/*
 * Converts EventDetails to and from JSON with Moshi using three shared adapters: one for nullable
 * Ints (id, period and both scores), one for nullable Strings and one for a nullable list of
 * Player. fromJson matches each key against a thirteen-name table and stores the value in a local.
 * It skips unmatched keys, leaves absent ones null and builds the object after the closing brace.
 * toJson writes all thirteen keys in table order and refuses a null value.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EventDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventDetails>() {
    /**
     * Indices here drive the when in fromJson, so inserting a name shifts every later branch; for
     * example player_name is 8 and away_team is 12, the last of the thirteen.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "time", "match_time", "competitor", "players", "period", "period_type",
        "player_name", "home_score", "away_score", "home_team", "away_team")
    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null;
     * a fractional or out-of-range number makes the read throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Types.newParameterizedType builds the List<Player> type so Moshi returns a list adapter that
     * delegates each element to the Player adapter it resolves from this Moshi instance.
     */
    private val nullableListOfPlayerAdapter: JsonAdapter<List<Player>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Player::class.java), emptySet(), "playerList")
    override fun fromJson(reader: JsonReader): EventDetails {
        var id: Int? = null
        var type: String? = null
        var time: String? = null
        var matchTime: String? = null
        var competitor: String? = null
        // Named players after the JSON key, but passed as playerList when the object is built.
        var players: List<Player>? = null
        var period: Int? = null
        var periodType: String? = null
        var playerName: String? = null
        var homeScore: Int? = null
        var awayScore: Int? = null
        var homeTeam: String? = null
        var awayTeam: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> time = nullableStringAdapter.fromJson(reader)
                3 -> matchTime = nullableStringAdapter.fromJson(reader)
                4 -> competitor = nullableStringAdapter.fromJson(reader)
                5 -> players = nullableListOfPlayerAdapter.fromJson(reader)
                6 -> period = nullableIntAdapter.fromJson(reader)
                7 -> periodType = nullableStringAdapter.fromJson(reader)
                8 -> playerName = nullableStringAdapter.fromJson(reader)
                9 -> homeScore = nullableIntAdapter.fromJson(reader)
                10 -> awayScore = nullableIntAdapter.fromJson(reader)
                11 -> homeTeam = nullableStringAdapter.fromJson(reader)
                12 -> awayTeam = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned; an unread
                    // value would sit where the next key is expected and break the scan.
                    reader.skipValue()
                }
            }
        }
        // Must run after the loop so the closing brace is consumed before the object is returned.
        reader.endObject()
        return EventDetails(
            id = id,
            type = type,
            time = time,
            matchTime = matchTime,
            competitor = competitor,
            playerList = players,
            period = period,
            periodType = periodType,
            playerName = playerName,
            homeScore = homeScore,
            awayScore = awayScore,
            homeTeam = homeTeam,
            awayTeam = awayTeam,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventDetails?) {
        // Throws rather than writing null; callers holding a nullable EventDetails go through
        // nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("match_time")
        nullableStringAdapter.toJson(writer, value_.matchTime)
        writer.name("competitor")
        nullableStringAdapter.toJson(writer, value_.competitor)
        writer.name("players")
        nullableListOfPlayerAdapter.toJson(writer, value_.playerList)
        writer.name("period")
        nullableIntAdapter.toJson(writer, value_.period)
        writer.name("period_type")
        nullableStringAdapter.toJson(writer, value_.periodType)
        writer.name("player_name")
        nullableStringAdapter.toJson(writer, value_.playerName)
        writer.name("home_score")
        nullableIntAdapter.toJson(writer, value_.homeScore)
        writer.name("away_score")
        nullableIntAdapter.toJson(writer, value_.awayScore)
        writer.name("home_team")
        nullableStringAdapter.toJson(writer, value_.homeTeam)
        writer.name("away_team")
        nullableStringAdapter.toJson(writer, value_.awayTeam)
        writer.endObject()
    }

    /**
     * 34 fits the label exactly: 21 prefix characters, 12 for EventDetails and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EventDetails").append(')')
    }
}
