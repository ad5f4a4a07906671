/*
 * Reads and writes RemoteLeaderboardDetails as a JSON object with Moshi. fromJson walks the
 * object's keys, matches each against the options table by index and hands the value to one of
 * five typed adapters taken from the Moshi instance at construction. toJson writes all fifteen
 * keys back in a fixed order through the same adapters. The key list in options, the index
 * branches in fromJson and the names written in toJson must change together whenever a property is
 * added or renamed.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

class RemoteLeaderboardDetailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteLeaderboardDetails>() {
    /**
     * Position in this list is the index selectName returns, so "game" is 2 and
     * "gradient_end_color" is 14; reordering it without changing the when branches would store
     * values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "date_end", "game", "registered_text", "prizes", "title", "date_start", "date_range",
            "unregistered_text", "primary_color", "primary_background_color", "secondary_color",
            "secondary_background_color", "gradient_start_color", "gradient_end_color")
    /**
     * One string adapter serves id, date_range and all six color keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")
    /**
     * javaObjectType asks for the boxed java.lang.Long, so a JSON null can be read as null instead
     * of needing a primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "dateEnd")
    private val nullableOpapGameAdapter: JsonAdapter<OpapGame?> =
            moshi.adapter<OpapGame?>(OpapGame::class.java, emptySet(), "game")
    /**
     * Shared by registered_text, title and unregistered_text.
     */
    private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter<RemoteLocaleString?>(RemoteLocaleString::class.java, emptySet(),
            "registeredText")
    /**
     * newParameterizedType builds the List<RemoteLeaderboardPrice> type, so Moshi supplies a list
     * adapter that decodes each element with the RemoteLeaderboardPrice adapter.
     */
    private val nullableListOfNullableRemoteLeaderboardPriceAdapter:
            JsonAdapter<List<RemoteLeaderboardPrice?>?> =
            moshi.adapter<List<RemoteLeaderboardPrice?>?>(Types.newParameterizedType(List::class.java,
            RemoteLeaderboardPrice::class.java), emptySet(), "prizes")

    /**
     * Every local starts as null and stays null when its key is absent, so an empty object {}
     * gives a result with all fifteen properties null; a key repeated in the input keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): RemoteLeaderboardDetails {
        var id: String? = null
        var dateEnd: Long? = null
        var game: OpapGame? = null
        var registeredText: RemoteLocaleString? = null
        var prizes: List<RemoteLeaderboardPrice?>? = null
        var title: RemoteLocaleString? = null
        var dateStart: Long? = null
        var dateRange: String? = null
        var unRegisteredText: RemoteLocaleString? = null
        var primaryColor: String? = null
        var primaryBackgroundColor: String? = null
        var secondaryColor: String? = null
        var secondaryBackgroundColor: String? = null
        var gradientStartColor: String? = null
        var gradientEndColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed; for
            // example {"date_end": 5} matches index 1 and stores 5L in dateEnd.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> dateEnd = nullableLongAdapter.fromJson(reader)
                2 -> game = nullableOpapGameAdapter.fromJson(reader)
                3 -> registeredText = nullableRemoteLocaleStringAdapter.fromJson(reader)
                4 -> prizes = nullableListOfNullableRemoteLeaderboardPriceAdapter.fromJson(reader)
                5 -> title = nullableRemoteLocaleStringAdapter.fromJson(reader)
                6 -> dateStart = nullableLongAdapter.fromJson(reader)
                7 -> dateRange = nullableStringAdapter.fromJson(reader)
                8 -> unRegisteredText = nullableRemoteLocaleStringAdapter.fromJson(reader)
                9 -> primaryColor = nullableStringAdapter.fromJson(reader)
                10 -> primaryBackgroundColor = nullableStringAdapter.fromJson(reader)
                11 -> secondaryColor = nullableStringAdapter.fromJson(reader)
                12 -> secondaryBackgroundColor = nullableStringAdapter.fromJson(reader)
                13 -> gradientStartColor = nullableStringAdapter.fromJson(reader)
                14 -> gradientEndColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and this
                    // call drops its value, nested objects and arrays included, leaving the reader
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        // The loop above ends only when no keys remain, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()
        return RemoteLeaderboardDetails(
                id = id,
                dateEnd = dateEnd,
                game = game,
                registeredText = registeredText,
                prizes = prizes,
                title = title,
                dateStart = dateStart,
                dateRange = dateRange,
                unRegisteredText = unRegisteredText,
                primaryColor = primaryColor,
                primaryBackgroundColor = primaryBackgroundColor,
                secondaryColor = secondaryColor,
                secondaryBackgroundColor = secondaryBackgroundColor,
                gradientStartColor = gradientStartColor,
                gradientEndColor = gradientEndColor
        )
    }

    /**
     * A null value throws instead of writing JSON null, and callers that may pass null need the
     * nullSafe wrapper named in the message. Null properties still go through their adapters, so
     * whether their keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteLeaderboardDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("date_end")
        nullableLongAdapter.toJson(writer, value_.dateEnd)
        writer.name("game")
        nullableOpapGameAdapter.toJson(writer, value_.game)
        writer.name("registered_text")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.registeredText)
        writer.name("prizes")
        nullableListOfNullableRemoteLeaderboardPriceAdapter.toJson(writer, value_.prizes)
        writer.name("title")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.title)
        writer.name("date_start")
        nullableLongAdapter.toJson(writer, value_.dateStart)
        writer.name("date_range")
        nullableStringAdapter.toJson(writer, value_.dateRange)
        writer.name("unregistered_text")
        nullableRemoteLocaleStringAdapter.toJson(writer, value_.unRegisteredText)
        writer.name("primary_color")
        nullableStringAdapter.toJson(writer, value_.primaryColor)
        writer.name("primary_background_color")
        nullableStringAdapter.toJson(writer, value_.primaryBackgroundColor)
        writer.name("secondary_color")
        nullableStringAdapter.toJson(writer, value_.secondaryColor)
        writer.name("secondary_background_color")
        nullableStringAdapter.toJson(writer, value_.secondaryBackgroundColor)
        writer.name("gradient_start_color")
        nullableStringAdapter.toJson(writer, value_.gradientStartColor)
        writer.name("gradient_end_color")
        nullableStringAdapter.toJson(writer, value_.gradientEndColor)
        writer.endObject()
    }

    /**
     * The capacity of 46 is exactly the length of the result,
     * "GeneratedJsonAdapter(RemoteLeaderboardDetails)".
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteLeaderboardDetails").append(')')
    }
}
