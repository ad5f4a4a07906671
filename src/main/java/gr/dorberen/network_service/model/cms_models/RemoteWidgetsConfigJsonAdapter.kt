/*
 * Converts RemoteWidgetsConfig to and from JSON using Moshi's streaming reader and writer. The
 * constructor asks Moshi once for one adapter per property type, and every fromJson and toJson
 * call reuses them. Reading walks the object's keys and matches each one against a fixed option
 * table by index. The matched values fill local variables that become the constructor arguments.
 * Writing emits the same ten wire keys in declaration order, so output read back lands in the same
 * fields.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class RemoteWidgetsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWidgetsConfig>() {
    /**
     * Position in this list is what selectName returns: showPriceBoosts is 0 and tournamentBanner
     * is 9. Inserting a name in the middle would shift every later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showPriceBoosts", "SPORTS_DRILL_DOWN_TAG_IDS_TO_EXCLUDE",
        "MARKET_GROUP_CODES_NOT_TO_GROUP", "enableGoalscorerLive", "betBuild", "marketCollectionIds",
        "trackersConfig", "betLockConfig", "mainSportMarkets", "tournamentBanner")
    /**
     * javaObjectType requests the boxed Boolean, so the adapter can hand back null. This one
     * instance serves both showPriceBoosts and enableGoalscorerLive. The last argument is only a
     * name Moshi uses in error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(),
        "showPriceBoosts")
    /**
     * Types.newParameterizedType keeps the String element type, so Moshi picks a list-of-strings
     * adapter. Both string-list keys share this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "sportsDrillDownTagIdsToExclude")
    private val nullableBetBuildAdapter: JsonAdapter<BetBuild?> = moshi.adapter(BetBuild::class.java, setOf(), "betBuild")
    private val nullableMarketCollectionIdsAdapter: JsonAdapter<MarketCollectionIds?> = moshi.adapter(MarketCollectionIds::class.java, setOf(), "marketCollectionIds")
    private val nullableMapOfStringTrackersConfigAdapter: JsonAdapter<Map<String, TrackersConfig>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, TrackersConfig::class.java), setOf(), "trackersConfig")
    private val nullableBetLockConfigAdapter: JsonAdapter<BetLockConfig?> = moshi.adapter(BetLockConfig::class.java, setOf(), "betLockConfig")
    private val nullableListOfMainSportMarketConfigAdapter: JsonAdapter<List<MainSportMarketConfig>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MainSportMarketConfig::class.java), setOf(), "mainSportMarkets")
    private val nullableTournamentBannerAdapter: JsonAdapter<TournamentBanner?> = moshi.adapter(TournamentBanner::class.java, setOf(), "tournamentBanner")

    override fun fromJson(reader: JsonReader): RemoteWidgetsConfig {
        var showPriceBoosts: Boolean? = null
        var sportsDrillDownTagIdsToExclude: List<String>? = null
        var marketGroupCodesNotToGroup: List<String>? = null
        var enableGoalscorerLive: Boolean? = null
        var betBuild: BetBuild? = null
        var marketCollectionIds: MarketCollectionIds? = null
        var trackersConfig: Map<String, TrackersConfig>? = null
        var betLockConfig: BetLockConfig? = null
        var mainSportMarkets: List<MainSportMarketConfig>? = null
        var tournamentBanner: TournamentBanner? = null
        reader.beginObject()
        // Keys may arrive in any order. If a key appears twice, the later value overwrites the
        // earlier one, and a key that never appears leaves its variable null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> showPriceBoosts = nullableBooleanAdapter.fromJson(reader)
                1 -> sportsDrillDownTagIdsToExclude = nullableListOfStringAdapter.fromJson(reader)
                2 -> marketGroupCodesNotToGroup = nullableListOfStringAdapter.fromJson(reader)
                3 -> enableGoalscorerLive = nullableBooleanAdapter.fromJson(reader)
                4 -> betBuild = nullableBetBuildAdapter.fromJson(reader)
                5 -> marketCollectionIds = nullableMarketCollectionIdsAdapter.fromJson(reader)
                6 -> trackersConfig = nullableMapOfStringTrackersConfigAdapter.fromJson(reader)
                7 -> betLockConfig = nullableBetLockConfigAdapter.fromJson(reader)
                8 -> mainSportMarkets = nullableListOfMainSportMarketConfigAdapter.fromJson(reader)
                9 -> tournamentBanner = nullableTournamentBannerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes any nested object or array under the unknown key,
                    // leaving the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a parent adapter resumes right after this object.
        reader.endObject()
        return RemoteWidgetsConfig(
            showPriceBoosts,
            sportsDrillDownTagIdsToExclude,
            marketGroupCodesNotToGroup,
            enableGoalscorerLive,
            betBuild,
            marketCollectionIds,
            trackersConfig,
            betLockConfig,
            mainSportMarkets,
            tournamentBanner
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteWidgetsConfig?) {
        // Null is rejected here. Callers that may pass null wrap this adapter with nullSafe, which
        // writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written every time, even for null properties. With serializeNulls off,
        // Moshi's writer drops a name whose value is null.
        writer.beginObject()
        writer.name("showPriceBoosts")
        nullableBooleanAdapter.toJson(writer, value_.showPriceBoosts)
        writer.name("SPORTS_DRILL_DOWN_TAG_IDS_TO_EXCLUDE")
        nullableListOfStringAdapter.toJson(writer, value_.sportsDrillDownTagIdsToExclude)
        writer.name("MARKET_GROUP_CODES_NOT_TO_GROUP")
        nullableListOfStringAdapter.toJson(writer, value_.marketGroupCodesNotToGroup)
        writer.name("enableGoalscorerLive")
        nullableBooleanAdapter.toJson(writer, value_.enableGoalscorerLive)
        writer.name("betBuild")
        nullableBetBuildAdapter.toJson(writer, value_.betBuild)
        writer.name("marketCollectionIds")
        nullableMarketCollectionIdsAdapter.toJson(writer, value_.marketCollectionIds)
        writer.name("trackersConfig")
        nullableMapOfStringTrackersConfigAdapter.toJson(writer, value_.trackersConfig)
        writer.name("betLockConfig")
        nullableBetLockConfigAdapter.toJson(writer, value_.betLockConfig)
        writer.name("mainSportMarkets")
        nullableListOfMainSportMarketConfigAdapter.toJson(writer, value_.mainSportMarkets)
        writer.name("tournamentBanner")
        nullableTournamentBannerAdapter.toJson(writer, value_.tournamentBanner)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length: 21 characters for GeneratedJsonAdapter(, 19 for
     * RemoteWidgetsConfig and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteWidgetsConfig").append(')')
    }
}
