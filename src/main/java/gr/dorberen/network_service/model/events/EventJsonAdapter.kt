/*
 * Converts an Event to and from one JSON object; an Event is a wide record of optional scalars,
 * nested objects and lists. The constructor fetches one adapter per value type from the given
 * Moshi instance, and fromJson and toJson reuse those adapters. Scalar adapters are shared across
 * many properties, while each nested type and list gets its own adapter. fromJson accepts keys in
 * any order and dispatches on the index selectName reports. It holds each value in a local and
 * builds the Event once the object closes. toJson writes all 33 keys in the order of options, so
 * its output reads back through fromJson.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


class EventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Event>() {
    /**
     * The index in this list is what selectName returns, and branch n in fromJson assigns the
     * property for entry n. Inserting or reordering a name without renumbering the when shifts
     * every later value into the wrong property. Matching uses the exact JSON key, for example
     * "class", not the Kotlin property name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "competitionDrilldownTagId",
            "regionDrilldownTagId",
            "sportDrilldownTagId",
            "name",
            "active",
            "blurb",
            "sportId",
            "category",
            "class",
            "type",
            "startTime",
            "started",
            "liveNow",
            "status",
            "displayed",
            "markets",
            "marketCounts",
            "teams",
            "mediaProviders",
            "neutralVenue",
            "marketCount",
            "rcpAvailable",
            "commentary",
            "collections",
            "sortCode",
            "externalIds",
            "displayOrder",
            "retailCode",
            "meeting",
            "hasBoostedMarket",
            "race",
            "liveRcpBettingAvailable",
        )

    /**
     * Reused for every String? property; the "id" label only names the field in Moshi's adapter
     * lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * The boxed Boolean type matches the Boolean? properties, so a JSON null reads as null; values
     * must be literal true or false, and a quoted "true" is rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "active",
        )

    /**
     * Resolved once per adapter instance and reused for the nested category object of every Event
     * read or written.
     */
    private val categoryAdapter: JsonAdapter<EventCategory?> =
        moshi.adapter(
            EventCategory::class.java,
            emptySet(),
            "category",
        )

    /**
     * Serves the JSON key "class", which maps to the eventClass property in both directions.
     */
    private val classAdapter: JsonAdapter<EventClass?> =
        moshi.adapter(
            EventClass::class.java,
            emptySet(),
            "eventClass",
        )

    private val typeAdapter: JsonAdapter<EventType?> =
        moshi.adapter(
            EventType::class.java,
            emptySet(),
            "type",
        )

    /**
     * Types.newParameterizedType builds List<Market>, so Moshi returns a list adapter that reads a
     * JSON array element by element. An empty array gives an empty list, while an absent key
     * leaves markets null.
     */
    private val marketsAdapter: JsonAdapter<List<Market>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Market::class.java),
            emptySet(),
            "markets",
        )

    /**
     * marketCounts is a nested object read by the MarketCounts adapter, separate from the integer
     * key marketCount.
     */
    private val marketCountsAdapter: JsonAdapter<MarketCounts?> =
        moshi.adapter(
            MarketCounts::class.java,
            emptySet(),
            "marketCounts",
        )

    private val teamsAdapter: JsonAdapter<List<Team>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Team::class.java),
            emptySet(),
            "teams",
        )

    private val mediaProvidersAdapter: JsonAdapter<List<MediaProvider>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MediaProvider::class.java),
            emptySet(),
            "mediaProviders",
        )

    /**
     * Shared by marketCount and displayOrder; a fraction such as 2.5 is rejected rather than
     * truncated.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "marketCount",
        )

    /**
     * Commentary is read as a single nested object, not as a list like collections and
     * externalIds.
     */
    private val commentaryAdapter: JsonAdapter<Commentary?> =
        moshi.adapter(
            Commentary::class.java,
            emptySet(),
            "commentary",
        )

    private val collectionsAdapter: JsonAdapter<List<EventApiCollection>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EventApiCollection::class.java),
            emptySet(),
            "collections",
        )

    private val externalIdsAdapter: JsonAdapter<List<ExternalId>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExternalId::class.java),
            emptySet(),
            "externalIds",
        )

    private val meetingAdapter: JsonAdapter<RemoteMeeting?> =
        moshi.adapter(
            RemoteMeeting::class.java,
            emptySet(),
            "meeting",
        )

    private val raceAdapter: JsonAdapter<Race?> =
        moshi.adapter(
            Race::class.java,
            emptySet(),
            "race",
        )

    /**
     * Every local starts as null and is set only when its key appears, so an absent key leaves its
     * property null; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Event {
        // Fails unless the next token opens a JSON object, so a top-level null or array is
        // rejected here.
        reader.beginObject()
        var id: String? = null
        var competitionDrilldownTagId: String? = null
        var regionDrilldownTagId: String? = null
        var sportDrilldownTagId: String? = null
        var name: String? = null
        var active: Boolean? = null
        var blurb: String? = null
        var sportId: String? = null
        var category: EventCategory? = null
        var eventClass: EventClass? = null
        var type: EventType? = null
        var startTime: String? = null
        var started: Boolean? = null
        var liveNow: Boolean? = null
        var status: String? = null
        var displayed: Boolean? = null
        var markets: List<Market>? = null
        var marketCounts: MarketCounts? = null
        var teams: List<Team>? = null
        var mediaProviders: List<MediaProvider>? = null
        var neutralVenue: Boolean? = null
        var marketCount: Int? = null
        var rcpAvailable: Boolean? = null
        var commentary: Commentary? = null
        var collections: List<EventApiCollection>? = null
        var sortCode: String? = null
        var externalIds: List<ExternalId>? = null
        var displayOrder: Int? = null
        var retailCode: String? = null
        var meeting: RemoteMeeting? = null
        var hasBoostedMarket: Boolean? = null
        var race: Race? = null
        var liveRcpBettingAvailable: Boolean? = null
        while (reader.hasNext()) {
            // selectName consumes the name only when it matches; on -1 the name is still the next
            // token.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> competitionDrilldownTagId = stringAdapter.fromJson(reader)
                2 -> regionDrilldownTagId = stringAdapter.fromJson(reader)
                3 -> sportDrilldownTagId = stringAdapter.fromJson(reader)
                4 -> name = stringAdapter.fromJson(reader)
                // Booleans stay three-state: true, false, or null when the key is absent.
                5 -> active = booleanAdapter.fromJson(reader)
                6 -> blurb = stringAdapter.fromJson(reader)
                7 -> sportId = stringAdapter.fromJson(reader)
                // The whole nested object is read by the EventCategory adapter before the loop
                // moves to the next key.
                8 -> category = categoryAdapter.fromJson(reader)
                9 -> eventClass = classAdapter.fromJson(reader)
                10 -> type = typeAdapter.fromJson(reader)
                // startTime is kept as the raw string from the payload; this adapter does no date
                // parsing.
                11 -> startTime = stringAdapter.fromJson(reader)
                12 -> started = booleanAdapter.fromJson(reader)
                13 -> liveNow = booleanAdapter.fromJson(reader)
                14 -> status = stringAdapter.fromJson(reader)
                15 -> displayed = booleanAdapter.fromJson(reader)
                16 -> markets = marketsAdapter.fromJson(reader)
                17 -> marketCounts = marketCountsAdapter.fromJson(reader)
                18 -> teams = teamsAdapter.fromJson(reader)
                19 -> mediaProviders = mediaProvidersAdapter.fromJson(reader)
                20 -> neutralVenue = booleanAdapter.fromJson(reader)
                21 -> marketCount = integerAdapter.fromJson(reader)
                22 -> rcpAvailable = booleanAdapter.fromJson(reader)
                23 -> commentary = commentaryAdapter.fromJson(reader)
                24 -> collections = collectionsAdapter.fromJson(reader)
                25 -> sortCode = stringAdapter.fromJson(reader)
                26 -> externalIds = externalIdsAdapter.fromJson(reader)
                27 -> displayOrder = integerAdapter.fromJson(reader)
                28 -> retailCode = stringAdapter.fromJson(reader)
                29 -> meeting = meetingAdapter.fromJson(reader)
                30 -> hasBoostedMarket = booleanAdapter.fromJson(reader)
                31 -> race = raceAdapter.fromJson(reader)
                // A new entry in options needs its own branch here. Otherwise the name is consumed
                // but its value is left unread, and the next loop pass fails on it.
                32 -> liveRcpBettingAvailable = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run first because the unmatched name is still pending.
                    // skipValue then drops the value, including any nested object or array of any
                    // depth.
                    reader.skipValue()
                }
            }
        }
        // Runs only after hasNext turns false and consumes the closing brace.
        reader.endObject()
        // Named arguments bind each local to its property regardless of the order of Event's
        // constructor parameters.
        return Event(
            id = id,
            competitionDrilldownTagId = competitionDrilldownTagId,
            regionDrilldownTagId = regionDrilldownTagId,
            sportDrilldownTagId = sportDrilldownTagId,
            name = name,
            active = active,
            blurb = blurb,
            sportId = sportId,
            category = category,
            eventClass = eventClass,
            type = type,
            startTime = startTime,
            started = started,
            liveNow = liveNow,
            status = status,
            displayed = displayed,
            markets = markets,
            marketCounts = marketCounts,
            teams = teams,
            mediaProviders = mediaProviders,
            neutralVenue = neutralVenue,
            marketCount = marketCount,
            rcpAvailable = rcpAvailable,
            commentary = commentary,
            collections = collections,
            sortCode = sortCode,
            externalIds = externalIds,
            displayOrder = displayOrder,
            retailCode = retailCode,
            meeting = meeting,
            hasBoostedMarket = hasBoostedMarket,
            race = race,
            liveRcpBettingAvailable = liveRcpBettingAvailable,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Event?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the order of options. For null properties, whether the key appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("competitionDrilldownTagId")
        stringAdapter.toJson(writer, value.competitionDrilldownTagId)
        writer.name("regionDrilldownTagId")
        stringAdapter.toJson(writer, value.regionDrilldownTagId)
        writer.name("sportDrilldownTagId")
        stringAdapter.toJson(writer, value.sportDrilldownTagId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("blurb")
        stringAdapter.toJson(writer, value.blurb)
        writer.name("sportId")
        stringAdapter.toJson(writer, value.sportId)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        // Written under "class", so branch 9 of fromJson reads this value back into eventClass.
        writer.name("class")
        classAdapter.toJson(writer, value.eventClass)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("started")
        booleanAdapter.toJson(writer, value.started)
        writer.name("liveNow")
        booleanAdapter.toJson(writer, value.liveNow)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("displayed")
        booleanAdapter.toJson(writer, value.displayed)
        writer.name("markets")
        // List properties go out as JSON arrays through the same list adapters, so an empty list
        // writes [].
        marketsAdapter.toJson(writer, value.markets)
        writer.name("marketCounts")
        marketCountsAdapter.toJson(writer, value.marketCounts)
        writer.name("teams")
        teamsAdapter.toJson(writer, value.teams)
        writer.name("mediaProviders")
        mediaProvidersAdapter.toJson(writer, value.mediaProviders)
        writer.name("neutralVenue")
        booleanAdapter.toJson(writer, value.neutralVenue)
        writer.name("marketCount")
        integerAdapter.toJson(writer, value.marketCount)
        writer.name("rcpAvailable")
        booleanAdapter.toJson(writer, value.rcpAvailable)
        writer.name("commentary")
        commentaryAdapter.toJson(writer, value.commentary)
        writer.name("collections")
        collectionsAdapter.toJson(writer, value.collections)
        writer.name("sortCode")
        stringAdapter.toJson(writer, value.sortCode)
        writer.name("externalIds")
        externalIdsAdapter.toJson(writer, value.externalIds)
        writer.name("displayOrder")
        integerAdapter.toJson(writer, value.displayOrder)
        writer.name("retailCode")
        stringAdapter.toJson(writer, value.retailCode)
        writer.name("meeting")
        meetingAdapter.toJson(writer, value.meeting)
        writer.name("hasBoostedMarket")
        booleanAdapter.toJson(writer, value.hasBoostedMarket)
        writer.name("race")
        raceAdapter.toJson(writer, value.race)
        writer.name("liveRcpBettingAvailable")
        booleanAdapter.toJson(writer, value.liveRcpBettingAvailable)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length of the result: 21 prefix characters, 5 for Event and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Event").append(')')
        }
}
