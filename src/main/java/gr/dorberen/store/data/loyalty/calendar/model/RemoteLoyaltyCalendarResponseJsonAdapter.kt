/*
 * Converts RemoteLoyaltyCalendarResponse to and from JSON, delegating each field to a nested
 * adapter fetched from Moshi at construction. Reading walks the object once, matches each key by
 * index against a fixed option table, holds values in locals, and builds the response only after
 * the closing brace. Writing emits all seven keys in one fixed order under the JSON names, such as
 * imgs and date_start, that reading expects.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.LocalizedText

class RemoteLoyaltyCalendarResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyCalendarResponse>() {
    /**
     * Order matters here: selectName returns a key's position in this list, so title is 0 and
     * games is 6, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "date_start", "date_end", "imgs", "colors", "events", "games")

    private val nullableLocalizedTextAdapter: JsonAdapter<LocalizedText?> =
        moshi.adapter(LocalizedText::class.java, emptySet(), "title")

    /**
     * One Long adapter serves both date_start and date_end, and the boxed type lets a JSON null
     * decode to null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "dateStart")

    private val nullableRemoteLoyaltyCalendarImagesAdapter: JsonAdapter<RemoteLoyaltyCalendarImages?> =
        moshi.adapter(RemoteLoyaltyCalendarImages::class.java, emptySet(), "images")

    private val nullableRemoteLoyaltyCalendarColorsAdapter: JsonAdapter<RemoteLoyaltyCalendarColors?> =
        moshi.adapter(RemoteLoyaltyCalendarColors::class.java, emptySet(), "colors")

    /**
     * The parameterized type describes a List of RemoteLoyaltyCalendarEvent so Moshi can choose an
     * element adapter; a null events value stays null and does not become an empty list.
     */
    private val nullableListOfRemoteLoyaltyCalendarEventAdapter: JsonAdapter<List<RemoteLoyaltyCalendarEvent>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteLoyaltyCalendarEvent::class.java,
            ),
            emptySet(),
            "events",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "games",
        )

    /**
     * Every field starts null, so a key absent from the JSON yields a null property, and a key
     * that appears twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader): RemoteLoyaltyCalendarResponse {
        var title: LocalizedText? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var images: RemoteLoyaltyCalendarImages? = null
        var colors: RemoteLoyaltyCalendarColors? = null
        var events: List<RemoteLoyaltyCalendarEvent>? = null
        var games: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableLocalizedTextAdapter.fromJson(reader)
                }
                1 -> {
                    dateStart = nullableLongAdapter.fromJson(reader)
                }
                2 -> {
                    dateEnd = nullableLongAdapter.fromJson(reader)
                }
                3 -> {
                    images = nullableRemoteLoyaltyCalendarImagesAdapter.fromJson(reader)
                }
                4 -> {
                    colors = nullableRemoteLoyaltyCalendarColorsAdapter.fromJson(reader)
                }
                5 -> {
                    events = nullableListOfRemoteLoyaltyCalendarEventAdapter.fromJson(reader)
                }
                6 -> {
                    games = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // A key missing from options gives -1; skipping both its name and value keeps
                    // the reader aligned, so an extra "id": 5 is simply dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyCalendarResponse(
            title = title,
            dateStart = dateStart,
            dateEnd = dateEnd,
            images = images,
            colors = colors,
            events = events,
            games = games,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteLoyaltyCalendarResponse?,
    ) {
        // A null response is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null, so the writer's serializeNulls setting
        // decides whether null keys appear.
        writer.beginObject()
        writer.name("title")
        nullableLocalizedTextAdapter.toJson(writer, value_.title)
        writer.name("date_start")
        nullableLongAdapter.toJson(writer, value_.dateStart)
        writer.name("date_end")
        nullableLongAdapter.toJson(writer, value_.dateEnd)
        writer.name("imgs")
        nullableRemoteLoyaltyCalendarImagesAdapter.toJson(writer, value_.images)
        writer.name("colors")
        nullableRemoteLoyaltyCalendarColorsAdapter.toJson(writer, value_.colors)
        writer.name("events")
        nullableListOfRemoteLoyaltyCalendarEventAdapter.toJson(writer, value_.events)
        writer.name("games")
        nullableListOfStringAdapter.toJson(writer, value_.games)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLoyaltyCalendarResponse)"
}
