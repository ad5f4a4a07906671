/*
 * Converts RemoteLoyaltyDrawDetails to and from a JSON object one key at a time, handing each
 * value to an adapter obtained from the Moshi instance at construction. fromJson reads keys in
 * whatever order they arrive and matches them by index against the options table. It stores each
 * value in a local and builds the data class once the object closes. toJson writes all fourteen
 * keys in a fixed order, each name followed by its value. Fields of the same type share one nested
 * adapter, so both timestamps use one Long adapter and five text fields use one RemoteLocaleString
 * adapter.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.data.rewards.draws.entity.RemoteDrawReward
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

public class RemoteLoyaltyDrawDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawDetails>() {
    /**
     * This key order fixes the indices that selectName returns: index 0 is "id" and 13 is "games".
     * The when branches in fromJson rely on that exact order, so inserting a key means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "drawtype",
            "title", "banner", "winners", "date_end", "date_draw", "fpbutton",
            "freeparticipations", "howto", "description", "terms", "tier", "games")

    /**
     * Shared by id and tier, the two plain string fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val drawTypeAdapter: JsonAdapter<DrawType?> =
            moshi.adapter(DrawType::class.java, emptySet(), "drawType")

    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")

    private val localeStringWithObjAdapter: JsonAdapter<RemoteLocaleStringWithObj?> =
            moshi.adapter(RemoteLocaleStringWithObj::class.java, emptySet(),
            "banner")

    private val rewardsAdapter: JsonAdapter<List<RemoteDrawReward>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteDrawReward::class.java),
            emptySet(), "rewards")

    /**
     * javaObjectType requests the boxed Long to match the nullable property; this one instance
     * reads and writes both date_end and date_draw.
     */
    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "endDate")

    /**
     * Requested as the boxed Integer to match the nullable Int? property freeParticipation.
     */
    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "freeParticipation")

    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "games")

    /**
     * Every local starts null, and a key absent from the JSON leaves its local untouched, so the
     * result carries null for it; no key is required. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawDetails {
        var id_db5: String? = null
        var drawType_db6: DrawType? = null
        var title_db7: RemoteLocaleString? = null
        var banner_db8: RemoteLocaleStringWithObj? = null
        var rewards_db9: List<RemoteDrawReward>? = null
        var endDate_db10: Long? = null
        var drawDate_db11: Long? = null
        var buttonText_db12: RemoteLocaleString? = null
        var freeParticipation_db13: Int? = null
        var howTo_db14: RemoteLocaleString? = null
        var description_db15: RemoteLocaleString? = null
        var terms_db16: RemoteLocaleString? = null
        var tier_db17: String? = null
        var games_db18: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, nested or not, so
                    // extra fields from the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id_db5 = stringAdapter.fromJson(reader)
                1 -> drawType_db6 = drawTypeAdapter.fromJson(reader)
                2 -> title_db7 = localeStringAdapter.fromJson(reader)
                3 -> banner_db8 = localeStringWithObjAdapter.fromJson(reader)
                4 -> rewards_db9 = rewardsAdapter.fromJson(reader)
                5 -> endDate_db10 = longAdapter.fromJson(reader)
                6 -> drawDate_db11 = longAdapter.fromJson(reader)
                7 -> buttonText_db12 = localeStringAdapter.fromJson(reader)
                8 -> freeParticipation_db13 = integerAdapter.fromJson(reader)
                9 -> howTo_db14 = localeStringAdapter.fromJson(reader)
                10 -> description_db15 = localeStringAdapter.fromJson(reader)
                11 -> terms_db16 = localeStringAdapter.fromJson(reader)
                12 -> tier_db17 = stringAdapter.fromJson(reader)
                13 -> games_db18 = stringListAdapter.fromJson(reader)
            }
        }
        // endObject has to follow the loop so the reader is positioned past this object for
        // whatever encloses it.
        reader.endObject()
        return RemoteLoyaltyDrawDetails(
                id = id_db5,
                drawType = drawType_db6,
                title = title_db7,
                banner = banner_db8,
                rewards = rewards_db9,
                endDate = endDate_db10,
                drawDate = drawDate_db11,
                buttonText = buttonText_db12,
                freeParticipation = freeParticipation_db13,
                howTo = howTo_db14,
                description = description_db15,
                terms = terms_db16,
                tier = tier_db17,
                games = games_db18,
        )
    }

    /**
     * A null top-level value throws instead of writing JSON null; a caller that needs null output
     * must wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name call is paired with exactly one value write. Null fields go straight to the
        // nested adapter, so how they appear in the output depends on that adapter and on the
        // writer's null settings.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("drawtype")
        drawTypeAdapter.toJson(writer, value_.drawType)
        writer.name("title")
        localeStringAdapter.toJson(writer, value_.title)
        writer.name("banner")
        localeStringWithObjAdapter.toJson(writer, value_.banner)
        // The rewards property is written under the wire key "winners", mirroring how fromJson
        // reads it at index 4.
        writer.name("winners")
        rewardsAdapter.toJson(writer, value_.rewards)
        writer.name("date_end")
        longAdapter.toJson(writer, value_.endDate)
        writer.name("date_draw")
        longAdapter.toJson(writer, value_.drawDate)
        writer.name("fpbutton")
        localeStringAdapter.toJson(writer, value_.buttonText)
        writer.name("freeparticipations")
        integerAdapter.toJson(writer, value_.freeParticipation)
        writer.name("howto")
        localeStringAdapter.toJson(writer, value_.howTo)
        writer.name("description")
        localeStringAdapter.toJson(writer, value_.description)
        writer.name("terms")
        localeStringAdapter.toJson(writer, value_.terms)
        writer.name("tier")
        stringAdapter.toJson(writer, value_.tier)
        writer.name("games")
        stringListAdapter.toJson(writer, value_.games)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target class.
     */
    public override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteLoyaltyDrawDetails)"
    }
}
