/*
 * Converts a mission's details between JSON and RemoteMissionDetails. The constructor asks Moshi
 * once for one adapter per value type, and each adapter then serves every property of that type.
 * fromJson matches each incoming name against a fixed options list, sends the value to the adapter
 * for that slot, and skips names it does not know. Only after the object closes does it build the
 * data class. toJson writes all twenty-two keys in the same order, using the same snake_case
 * names.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import unnamed.LocalizedText

/**
 * [JsonAdapter] for [RemoteMissionDetails].
 */
class RemoteMissionDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMissionDetails>() {
    /**
     * The position of each name here is the number returned by selectName, so the branches in
     * fromJson depend on this order. Inserting a name shifts every index after it, and the
     * branches then need renumbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "description",
            "image",
            "whatsnew_img",
            "date_start",
            "date_end",
            "reward_expiration_days",
            "max_budget",
            "games",
            "type",
            "rules",
            "frequency",
            "locked",
            "activity",
            "trigger",
            "audience",
            "budget",
            "reward",
            "whatsnew_text",
            "buttontext",
            "deeplink",
        )

    /**
     * Requested under the first String property, id, but also used for activity, audience, reward
     * and deeplink.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by title, description, whatsnew_text and buttontext.
     */
    private val localizedTextAdapter: JsonAdapter<LocalizedText?> =
        moshi.adapter<LocalizedText>(
            LocalizedText::class.java,
            emptySet(),
            "title",
        )

    /**
     * Shared by image and whatsnew_img.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleStringWithObj?> =
        moshi.adapter<RemoteLocaleStringWithObj>(
            RemoteLocaleStringWithObj::class.java,
            emptySet(),
            "image",
        )

    /**
     * javaObjectType asks for the boxed Long, whose adapter can produce null. An adapter for the
     * primitive type would reject a null date_start or date_end.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long>(
            Long::class.javaObjectType,
            emptySet(),
            "dateStart",
        )

    /**
     * Boxed for the same reason as longAdapter. It serves both reward_expiration_days and
     * max_budget.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int>(
            Int::class.javaObjectType,
            emptySet(),
            "rewardExpirationDays",
        )

    /**
     * Parameterized so that each element of games is read as a String.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "games",
        )

    private val missionTypeAdapter: JsonAdapter<MissionType?> =
        moshi.adapter<MissionType>(
            MissionType::class.java,
            emptySet(),
            "type",
        )

    private val rulesAdapter: JsonAdapter<RemoteMissionRules?> =
        moshi.adapter<RemoteMissionRules>(
            RemoteMissionRules::class.java,
            emptySet(),
            "rules",
        )

    private val frequencyAdapter: JsonAdapter<RemoteMissionFrequency?> =
        moshi.adapter<RemoteMissionFrequency>(
            RemoteMissionFrequency::class.java,
            emptySet(),
            "frequency",
        )

    /**
     * This adapter returns whatever JSON type it finds, with numbers read as Double. That is why
     * locked can hold 1.0, "1" or true.
     */
    private val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter<Any>(
            Any::class.java,
            emptySet(),
            "locked",
        )

    private val triggerTypeAdapter: JsonAdapter<MissionTriggerType?> =
        moshi.adapter<MissionTriggerType>(
            MissionTriggerType::class.java,
            emptySet(),
            "trigger",
        )

    /**
     * Boxed so that a null budget can be read without failing.
     */
    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float>(
            Float::class.javaObjectType,
            emptySet(),
            "budget",
        )

    override fun fromJson(reader: JsonReader): RemoteMissionDetails {
        // Every local starts as null, and any key absent from the JSON keeps it that way, because
        // no property is required.
        var id: String? = null
        var title: LocalizedText? = null
        var description: LocalizedText? = null
        var image: RemoteLocaleStringWithObj? = null
        var whatsNewImage: RemoteLocaleStringWithObj? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var rewardExpirationDays: Int? = null
        var maxBudget: Int? = null
        var games: List<String>? = null
        var type: MissionType? = null
        var rules: RemoteMissionRules? = null
        var frequency: RemoteMissionFrequency? = null
        var locked: Any? = null
        var activity: String? = null
        var trigger: MissionTriggerType? = null
        var audience: String? = null
        var budget: Float? = null
        var reward: String? = null
        var infoTriggerDescription: LocalizedText? = null
        var infoTriggerButtonText: LocalizedText? = null
        var infoTriggerDeeplink: String? = null

        // beginObject fails unless the next token opens an object, so a mission sent as an array
        // or a primitive is rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = localizedTextAdapter.fromJson(reader)
                2 -> description = localizedTextAdapter.fromJson(reader)
                3 -> image = localeStringAdapter.fromJson(reader)
                4 -> whatsNewImage = localeStringAdapter.fromJson(reader)
                5 -> dateStart = longAdapter.fromJson(reader)
                6 -> dateEnd = longAdapter.fromJson(reader)
                7 -> rewardExpirationDays = integerAdapter.fromJson(reader)
                8 -> maxBudget = integerAdapter.fromJson(reader)
                9 -> games = stringListAdapter.fromJson(reader)
                10 -> type = missionTypeAdapter.fromJson(reader)
                11 -> rules = rulesAdapter.fromJson(reader)
                12 -> frequency = frequencyAdapter.fromJson(reader)
                // The raw value is stored as is. Turning it into a Boolean is left to isLocked.
                13 -> locked = anyAdapter.fromJson(reader)
                14 -> activity = stringAdapter.fromJson(reader)
                15 -> trigger = triggerTypeAdapter.fromJson(reader)
                16 -> audience = stringAdapter.fromJson(reader)
                17 -> budget = floatAdapter.fromJson(reader)
                18 -> reward = stringAdapter.fromJson(reader)
                19 -> infoTriggerDescription = localizedTextAdapter.fromJson(reader)
                20 -> infoTriggerButtonText = localizedTextAdapter.fromJson(reader)
                21 -> infoTriggerDeeplink = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops nested content too, so unknown keys with objects or arrays
                    // as values are passed over whole.
                    reader.skipValue()
                }
            }
        }
        // Must balance beginObject, so that the reader is left after this object's closing brace.
        reader.endObject()
        // Every property is passed by name, so the field order in RemoteMissionDetails does not
        // matter here.
        return RemoteMissionDetails(
            id = id,
            title = title,
            description = description,
            image = image,
            whatsNewImage = whatsNewImage,
            dateStart = dateStart,
            dateEnd = dateEnd,
            rewardExpirationDays = rewardExpirationDays,
            maxBudget = maxBudget,
            games = games,
            type = type,
            rules = rules,
            frequency = frequency,
            locked = locked,
            activity = activity,
            trigger = trigger,
            audience = audience,
            budget = budget,
            reward = reward,
            infoTriggerDescription = infoTriggerDescription,
            infoTriggerButtonText = infoTriggerButtonText,
            infoTriggerDeeplink = infoTriggerDeeplink,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteMissionDetails?,
    ) {
        // Writing a null mission is refused here, so a nullable caller has to wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, and each name is written before
        // its value is handed to that field's adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        localizedTextAdapter.toJson(writer, value_.title)
        writer.name("description")
        localizedTextAdapter.toJson(writer, value_.description)
        writer.name("image")
        localeStringAdapter.toJson(writer, value_.image)
        // The JSON key differs from the property name whatsNewImage. Reading and writing both use
        // whatsnew_img, so the two directions agree.
        writer.name("whatsnew_img")
        localeStringAdapter.toJson(writer, value_.whatsNewImage)
        writer.name("date_start")
        longAdapter.toJson(writer, value_.dateStart)
        writer.name("date_end")
        longAdapter.toJson(writer, value_.dateEnd)
        writer.name("reward_expiration_days")
        integerAdapter.toJson(writer, value_.rewardExpirationDays)
        writer.name("max_budget")
        integerAdapter.toJson(writer, value_.maxBudget)
        writer.name("games")
        stringListAdapter.toJson(writer, value_.games)
        writer.name("type")
        missionTypeAdapter.toJson(writer, value_.type)
        writer.name("rules")
        rulesAdapter.toJson(writer, value_.rules)
        writer.name("frequency")
        frequencyAdapter.toJson(writer, value_.frequency)
        writer.name("locked")
        // locked goes back out as the value read. A JSON 1 that was parsed as the Double 1.0 is
        // written back as 1.0.
        anyAdapter.toJson(writer, value_.locked)
        writer.name("activity")
        stringAdapter.toJson(writer, value_.activity)
        writer.name("trigger")
        triggerTypeAdapter.toJson(writer, value_.trigger)
        writer.name("audience")
        stringAdapter.toJson(writer, value_.audience)
        writer.name("budget")
        floatAdapter.toJson(writer, value_.budget)
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        // The three info trigger properties map to whatsnew_text, buttontext and deeplink,
        // matching options indices 19 to 21.
        writer.name("whatsnew_text")
        localizedTextAdapter.toJson(writer, value_.infoTriggerDescription)
        writer.name("buttontext")
        localizedTextAdapter.toJson(writer, value_.infoTriggerButtonText)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.infoTriggerDeeplink)
        writer.endObject()
    }

    /**
     * The capacity 42 equals the built length: 21 for the prefix with its opening parenthesis, 20
     * for RemoteMissionDetails and 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteMissionDetails").append(')')
        }
}
