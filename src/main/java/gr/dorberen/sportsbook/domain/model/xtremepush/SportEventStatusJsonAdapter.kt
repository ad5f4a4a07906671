/*
 * Reads and writes SportEventStatus as a JSON object with eight keys, passing each value to a
 * typed adapter built once from the given Moshi. fromJson gathers values into locals while
 * scanning keys in any order, then calls the constructor after endObject, so missing fields stay
 * null. toJson writes the same eight keys in the order listed in options.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SportEventStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SportEventStatus>() {
    /**
     * selectName returns a position in this list, and fromJson's branches match on it, so
     * reordering the names without the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "match_status", "home_score", "away_score", "period_scores",
        "ball_locations", "match_situation", "winner"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null yields a null score
     * instead of failing the way a primitive int read would.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "homeScore")
    /**
     * The parameterized type names PeriodScore as the element type, so Moshi supplies a list
     * adapter that decodes each element with the PeriodScore adapter.
     */
    private val periodScoreListAdapter: JsonAdapter<List<PeriodScore?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PeriodScore::class.java), emptySet(), "periodScoreList")
    private val ballLocationListAdapter: JsonAdapter<List<BallLocation?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BallLocation::class.java), emptySet(), "ballLocationList")
    private val matchSituationAdapter: JsonAdapter<MatchSituation?> =
        moshi.adapter(MatchSituation::class.java, emptySet(), "matchSituation")

    override fun fromJson(reader: JsonReader): SportEventStatus {
        var status: String? = null
        var matchStatus: String? = null
        var homeScore: Int? = null
        var awayScore: Int? = null
        var periodScoreList: List<PeriodScore?>? = null
        var ballLocationList: List<BallLocation?>? = null
        var matchSituation: MatchSituation? = null
        var winner: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> status = stringAdapter.fromJson(reader)
                1 -> matchStatus = stringAdapter.fromJson(reader)
                2 -> homeScore = integerAdapter.fromJson(reader)
                3 -> awayScore = integerAdapter.fromJson(reader)
                4 -> periodScoreList = periodScoreListAdapter.fromJson(reader)
                5 -> ballLocationList = ballLocationListAdapter.fromJson(reader)
                6 -> matchSituation = matchSituationAdapter.fromJson(reader)
                7 -> winner = stringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        return SportEventStatus(
            status = status,
            matchStatus = matchStatus,
            homeScore = homeScore,
            awayScore = awayScore,
            periodScoreList = periodScoreList,
            ballLocationList = ballLocationList,
            matchSituation = matchSituation,
            winner = winner
        )
    }

    /**
     * Throws on a null event because this adapter is not null-safe itself. A null property is
     * passed on as JSON null, which the writer drops along with its name unless serializeNulls is
     * on.
     */
    override fun toJson(writer: JsonWriter, value_: SportEventStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("match_status"); stringAdapter.toJson(writer, value_.matchStatus)
        writer.name("home_score"); integerAdapter.toJson(writer, value_.homeScore)
        writer.name("away_score"); integerAdapter.toJson(writer, value_.awayScore)
        writer.name("period_scores"); periodScoreListAdapter.toJson(writer, value_.periodScoreList)
        writer.name("ball_locations"); ballLocationListAdapter.toJson(writer, value_.ballLocationList)
        writer.name("match_situation"); matchSituationAdapter.toJson(writer, value_.matchSituation)
        writer.name("winner"); stringAdapter.toJson(writer, value_.winner)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SportEventStatus)"
}
