/*
 * Reads and writes one draw as a flat JSON object with ten camelCase keys. Scalars go through
 * boxed built-in adapters, and nested objects and lists go through adapters obtained from the
 * supplied Moshi at construction. fromJson gathers values into locals as keys arrive, in any
 * order, and builds the RemoteDrawResponse once the object closes, so any key that is absent
 * becomes null. toJson names the same ten keys in the same order as the options table.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteDrawResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteDrawResponse>() {
    /**
     * selectName returns an index into this list, and those indices must stay matched to branches
     * 0 to 9 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "gameId",
            "drawId",
            "drawTime",
            "drawBreak",
            "status",
            "winningNumbers",
            "listWinningNumbers",
            "prizeCategories",
            "wagerStatistics",
            "animation",
        )

    /**
     * gameId and status share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "gameId")

    /**
     * The boxed Long lets JSON null decode to null. drawId, drawTime and drawBreak share it, and a
     * fractional value such as 1.5 fails in nextLong instead of being truncated.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "drawId")

    /**
     * The nested winning-number, wager-statistics and animation types are decoded by whatever
     * adapters the same Moshi instance provides for them.
     */
    private val nullableWinningNumberAdapter: JsonAdapter<RemoteWinningNumber?> =
        moshi.adapter(RemoteWinningNumber::class.java, emptySet(), "winningNumbers")

    /**
     * newParameterizedType builds List<RemoteWinningNumber> at runtime because a class literal
     * cannot carry the element type. Moshi's list adapter then decodes each element with the
     * element type's adapter.
     */
    private val nullableListOfWinningNumberAdapter: JsonAdapter<List<RemoteWinningNumber>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteWinningNumber::class.java),
            emptySet(),
            "listWinningNumbers",
        )

    private val nullableListOfPrizeCategoryAdapter: JsonAdapter<List<RemotePrizeCategory>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemotePrizeCategory::class.java),
            emptySet(),
            "prizeCategories",
        )

    private val nullableWagerStatisticsAdapter: JsonAdapter<RemoteWagerStatistics?> =
        moshi.adapter(RemoteWagerStatistics::class.java, emptySet(), "wagerStatistics")

    private val nullableAnimationAdapter: JsonAdapter<RemoteLiveDrawAnimation?> =
        moshi.adapter(RemoteLiveDrawAnimation::class.java, emptySet(), "animation")

    /**
     * Every local starts as null and is assigned only when its key is read.
     */
    override fun fromJson(reader: JsonReader): RemoteDrawResponse {
        var gameId: String? = null
        var drawId: Long? = null
        var drawTime: Long? = null
        var drawBreak: Long? = null
        var status: String? = null
        var winningNumbers: RemoteWinningNumber? = null
        var listWinningNumbers: List<RemoteWinningNumber>? = null
        var prizeCategories: List<RemotePrizeCategory>? = null
        var wagerStatistics: RemoteWagerStatistics? = null
        var animation: RemoteLiveDrawAnimation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A matched key decodes straight into its local, and a missing match returns -1.
            when (reader.selectName(options)) {
                0 -> gameId = nullableStringAdapter.fromJson(reader)
                1 -> drawId = nullableLongAdapter.fromJson(reader)
                2 -> drawTime = nullableLongAdapter.fromJson(reader)
                3 -> drawBreak = nullableLongAdapter.fromJson(reader)
                4 -> status = nullableStringAdapter.fromJson(reader)
                5 -> winningNumbers = nullableWinningNumberAdapter.fromJson(reader)
                6 -> listWinningNumbers = nullableListOfWinningNumberAdapter.fromJson(reader)
                7 -> prizeCategories = nullableListOfPrizeCategoryAdapter.fromJson(reader)
                8 -> wagerStatistics = nullableWagerStatisticsAdapter.fromJson(reader)
                9 -> animation = nullableAnimationAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still unread at this point, so skipName comes before
                    // skipValue to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace lets a caller such as a list adapter continue with the next
        // element.
        reader.endObject()
        return RemoteDrawResponse(
            gameId = gameId,
            drawId = drawId,
            drawTime = drawTime,
            drawBreak = drawBreak,
            status = status,
            winningNumbers = winningNumbers,
            listWinningNumbers = listWinningNumbers,
            prizeCategories = prizeCategories,
            wagerStatistics = wagerStatistics,
            animation = animation,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteDrawResponse?,
    ) {
        // A null draw is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named even when its value is null, and the writer's serializeNulls setting
        // decides whether those pairs are emitted.
        writer.beginObject()
        writer.name("gameId")
        nullableStringAdapter.toJson(writer, value_.gameId)
        writer.name("drawId")
        nullableLongAdapter.toJson(writer, value_.drawId)
        writer.name("drawTime")
        nullableLongAdapter.toJson(writer, value_.drawTime)
        writer.name("drawBreak")
        nullableLongAdapter.toJson(writer, value_.drawBreak)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("winningNumbers")
        nullableWinningNumberAdapter.toJson(writer, value_.winningNumbers)
        writer.name("listWinningNumbers")
        nullableListOfWinningNumberAdapter.toJson(writer, value_.listWinningNumbers)
        writer.name("prizeCategories")
        nullableListOfPrizeCategoryAdapter.toJson(writer, value_.prizeCategories)
        writer.name("wagerStatistics")
        nullableWagerStatisticsAdapter.toJson(writer, value_.wagerStatistics)
        writer.name("animation")
        nullableAnimationAdapter.toJson(writer, value_.animation)
        writer.endObject()
    }

    /**
     * The capacity is exactly 21 + 18 + 1 = 40 characters for the label.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("RemoteDrawResponse").append(')')
        }
}
