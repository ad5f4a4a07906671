/*
 * Converts a full RemotePlayAndGet to and from JSON. fromJson starts every field at null, walks
 * the object's keys and matches each against options. It hands each value to the adapter for that
 * field's type, skips unknown keys, then passes all thirteen values to the constructor. toJson
 * writes the same thirteen keys in declaration order. Adapters are looked up once, when this
 * adapter is built, and are shared by fields of the same type.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType

class RemotePlayAndGetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePlayAndGet>() {
    /**
     * Order matters: selectName returns the position in this list, so "bar" gives 9 and lands in
     * tiers, and "openbet" gives 12. Adding a key needs a matching when branch at the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "trigger",
        "title",
        "games",
        "banner",
        "date_start",
        "date_end",
        "description",
        "color",
        "bar",
        "user_amount",
        "intralot",
        "openbet"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val triggerAdapter: JsonAdapter<MissionTriggerType?> =
        moshi.adapter(MissionTriggerType::class.java, emptySet(), "trigger")
    /**
     * Shared by title and description, which are both RemoteLocaleString.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")
    /**
     * Types.newParameterizedType builds the List<OpapGame> type, so Moshi picks a list adapter
     * whose elements go through the OpapGame adapter.
     */
    private val gamesAdapter: JsonAdapter<List<OpapGame>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OpapGame::class.java),
            emptySet(),
            "games"
        )
    private val bannerAdapter: JsonAdapter<RemoteLocaleStringWithObj?> =
        moshi.adapter(RemoteLocaleStringWithObj::class.java, emptySet(), "banner")
    /**
     * Used for date_start, date_end and intralot alike; boxed Long keeps a JSON null as null.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "dateStart")
    private val colorsAdapter: JsonAdapter<RemotePlayAndGetColors?> =
        moshi.adapter(RemotePlayAndGetColors::class.java, emptySet(), "colors")
    /**
     * Each element of "bar" is read by the RemotePlayAndGetBar adapter, so unknown keys inside
     * tiers are skipped too.
     */
    private val tiersAdapter: JsonAdapter<List<RemotePlayAndGetBar>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemotePlayAndGetBar::class.java),
            emptySet(),
            "tiers"
        )
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "userAmount")
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "openBet")

    /**
     * Keys may come in any order; if a key repeats, the last value read wins.
     */
    override fun fromJson(reader: JsonReader): RemotePlayAndGet {
        reader.beginObject()
        var id: String? = null
        var trigger: MissionTriggerType? = null
        var title: RemoteLocaleString? = null
        var games: List<OpapGame>? = null
        var banner: RemoteLocaleStringWithObj? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var description: RemoteLocaleString? = null
        var colors: RemotePlayAndGetColors? = null
        var tiers: List<RemotePlayAndGetBar>? = null
        var userAmount: Double? = null
        var intralot: Long? = null
        var openBet: Int? = null
        while (reader.hasNext()) {
            // For example "user_amount" returns 10 and is parsed as a Double into userAmount.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)

                1 -> trigger = triggerAdapter.fromJson(reader)

                2 -> title = localeStringAdapter.fromJson(reader)

                3 -> games = gamesAdapter.fromJson(reader)

                4 -> banner = bannerAdapter.fromJson(reader)

                5 -> dateStart = longAdapter.fromJson(reader)

                6 -> dateEnd = longAdapter.fromJson(reader)

                7 -> description = localeStringAdapter.fromJson(reader)

                8 -> colors = colorsAdapter.fromJson(reader)

                9 -> tiers = tiersAdapter.fromJson(reader)

                10 -> userAmount = doubleAdapter.fromJson(reader)

                11 -> intralot = longAdapter.fromJson(reader)

                12 -> openBet = integerAdapter.fromJson(reader)

                -1 -> {
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // fields this model lacks are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace and must follow the loop, so the reader is left
        // after this object, for example when it sits inside a list.
        reader.endObject()
        // Arguments are positional, so they must follow the data class's property order.
        return RemotePlayAndGet(
            id,
            trigger,
            title,
            games,
            banner,
            dateStart,
            dateEnd,
            description,
            colors,
            tiers,
            userAmount,
            intralot,
            openBet
        )
    }

    /**
     * Every key is written even when its value is null; whether those null pairs appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RemotePlayAndGet?) {
        // Only non-null entries are accepted; a null RemotePlayAndGet throws instead of being
        // written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("trigger")
        triggerAdapter.toJson(writer, value.trigger)
        writer.name("title")
        localeStringAdapter.toJson(writer, value.title)
        writer.name("games")
        gamesAdapter.toJson(writer, value.games)
        writer.name("banner")
        bannerAdapter.toJson(writer, value.banner)
        writer.name("date_start")
        longAdapter.toJson(writer, value.dateStart)
        writer.name("date_end")
        longAdapter.toJson(writer, value.dateEnd)
        writer.name("description")
        localeStringAdapter.toJson(writer, value.description)
        writer.name("color")
        colorsAdapter.toJson(writer, value.colors)
        writer.name("bar")
        tiersAdapter.toJson(writer, value.tiers)
        writer.name("user_amount")
        doubleAdapter.toJson(writer, value.userAmount)
        writer.name("intralot")
        longAdapter.toJson(writer, value.intralot)
        writer.name("openbet")
        integerAdapter.toJson(writer, value.openBet)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemotePlayAndGet)"
}
