/*
 * Converts a free-game winnings response between JSON and RemoteFreeGameWinningsResponse using
 * Moshi's streaming reader and writer. The constructor asks the given Moshi for one delegate
 * adapter per value type. fromJson and toJson then hand each field to its delegate in turn. The
 * options table fixes the JSON names, so its order must match the numbered branches in fromJson.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteFreeGameWinningsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameWinningsResponse>() {
    /**
     * Positions matter because selectName returns the index of the matched name, so 0 is "code"
     * and 7 is "banner3". The JSON names top_winner and top_five_winnings map to the properties
     * topWinner and top5Winners.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "calendar", "winnings", "top_winner",
            "top_five_winnings", "banner1", "banner2", "banner3")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val nullableListOfRemoteFreeGameCalendarWinningAdapter:
            JsonAdapter<List<RemoteFreeGameCalendarWinning>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteFreeGameCalendarWinning::class.java), emptySet(), "calendar")

    private val nullableListOfRemoteFreeGameWinningsAdapter: JsonAdapter<List<RemoteFreeGameWinnings>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFreeGameWinnings::class.java), emptySet(),
            "winnings")

    private val nullableRemoteFreeGameTopWinnerAdapter: JsonAdapter<RemoteFreeGameTopWinner?> =
            moshi.adapter(RemoteFreeGameTopWinner::class.java, emptySet(), "topWinner")

    private val nullableListOfRemoteFreeGameTop5WinnerAdapter: JsonAdapter<List<RemoteFreeGameTop5Winner>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteFreeGameTop5Winner::class.java), emptySet(), "top5Winners")

    /**
     * banner1 and banner2 share this adapter, since both hold a single banner object.
     */
    private val nullableRemoteFreeGameWinningsBannerAdapter: JsonAdapter<RemoteFreeGameWinningsBanner?> =
            moshi.adapter(RemoteFreeGameWinningsBanner::class.java, emptySet(), "banner1")

    /**
     * banner3 is decoded as a list of banners, unlike the two single banners that use the adapter
     * above.
     */
    private val nullableListOfRemoteFreeGameWinningsBannerAdapter:
            JsonAdapter<List<RemoteFreeGameWinningsBanner>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteFreeGameWinningsBanner::class.java), emptySet(), "banner3")

    /**
     * The capacity 52 is the exact output length: 21 characters of "GeneratedJsonAdapter(", 30 of
     * the class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("RemoteFreeGameWinningsResponse").append(')') }

    /**
     * Reads one JSON object into locals and builds the response only after endObject. A key absent
     * from the input leaves its local null. A key that repeats overwrites the earlier value, so
     * the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): RemoteFreeGameWinningsResponse {
        var code: Int? = null
        var calendar: List<RemoteFreeGameCalendarWinning>? = null
        var winnings: List<RemoteFreeGameWinnings>? = null
        var topWinner: RemoteFreeGameTopWinner? = null
        var top5Winners: List<RemoteFreeGameTop5Winner>? = null
        var banner1: RemoteFreeGameWinningsBanner? = null
        var banner2: RemoteFreeGameWinningsBanner? = null
        var banner3: List<RemoteFreeGameWinningsBanner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> calendar = nullableListOfRemoteFreeGameCalendarWinningAdapter.fromJson(reader)
                2 -> winnings = nullableListOfRemoteFreeGameWinningsAdapter.fromJson(reader)
                3 -> topWinner = nullableRemoteFreeGameTopWinnerAdapter.fromJson(reader)
                4 -> top5Winners = nullableListOfRemoteFreeGameTop5WinnerAdapter.fromJson(reader)
                5 -> banner1 = nullableRemoteFreeGameWinningsBannerAdapter.fromJson(reader)
                6 -> banner2 = nullableRemoteFreeGameWinningsBannerAdapter.fromJson(reader)
                7 -> banner3 = nullableListOfRemoteFreeGameWinningsBannerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name; otherwise the next hasNext or
                    // selectName would find the reader on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameWinningsResponse(
            code = code,
            calendar = calendar,
            winnings = winnings,
            topWinner = topWinner,
            top5Winners = top5Winners,
            banner1 = banner1,
            banner2 = banner2,
            banner3 = banner3
        )
    }

    /**
     * Writes every property under its JSON name, in the same order as the options table. The
     * response itself must not be null; callers that need null support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameWinningsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("calendar")
        nullableListOfRemoteFreeGameCalendarWinningAdapter.toJson(writer, value_.calendar)
        writer.name("winnings")
        nullableListOfRemoteFreeGameWinningsAdapter.toJson(writer, value_.winnings)
        writer.name("top_winner")
        nullableRemoteFreeGameTopWinnerAdapter.toJson(writer, value_.topWinner)
        writer.name("top_five_winnings")
        nullableListOfRemoteFreeGameTop5WinnerAdapter.toJson(writer, value_.top5Winners)
        writer.name("banner1")
        nullableRemoteFreeGameWinningsBannerAdapter.toJson(writer, value_.banner1)
        writer.name("banner2")
        nullableRemoteFreeGameWinningsBannerAdapter.toJson(writer, value_.banner2)
        writer.name("banner3")
        nullableListOfRemoteFreeGameWinningsBannerAdapter.toJson(writer, value_.banner3)
        writer.endObject()
    }
}
