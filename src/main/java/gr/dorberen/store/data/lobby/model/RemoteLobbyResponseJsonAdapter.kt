/*
 * Moshi adapter for RemoteLobbyResponse that builds one delegate adapter per field in the
 * constructor and reuses those delegates on every call. fromJson matches each key against the
 * options table, decodes the value with that field's delegate, and skips unknown keys. toJson
 * writes all eight keys in the same order. Nested values such as banners, games and about are
 * handed entirely to their own adapters, so a malformed element surfaces as that adapter's
 * exception.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.about.model.RemoteLoyaltyAboutContent
import gr.dorberen.store.domain.game.OpapGame

class RemoteLobbyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLobbyResponse>() {

    override fun toString() = "GeneratedJsonAdapter(RemoteLobbyResponse)"

    /**
     * The index of each name here drives the when branches in fromJson, so the order must match
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "about",
        "banners",
        "dailyreward_eligible",
        "game_order",
        "games",
        "loyalty_id",
        "banned",
        "tipster",
    )

    private val aboutAdapter: JsonAdapter<RemoteLoyaltyAboutContent?> = moshi.adapter(
        RemoteLoyaltyAboutContent::class.java,
        setOf(),
        "about",
    )
    /**
     * Types.newParameterizedType builds the List<RemoteBanner> type, so Moshi returns a list
     * adapter that decodes each element with the RemoteBanner adapter.
     */
    private val bannersAdapter: JsonAdapter<List<RemoteBanner>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteBanner::class.java),
        setOf(),
        "banners",
    )
    /**
     * The third argument only names the field in Moshi's error messages; the boxed Int type lets
     * the value be null.
     */
    private val dailyRewardEligibleAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        setOf(),
        "dailyRewardEligible",
    )
    private val gameOrderAdapter: JsonAdapter<List<OpapGame>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OpapGame::class.java),
        setOf(),
        "gameOrder",
    )
    /**
     * Each game element goes through the adapter Moshi resolves for RemoteLobbyGame, for example
     * RemoteLobbyGameJsonAdapter when that is the one registered.
     */
    private val gamesAdapter: JsonAdapter<List<RemoteLobbyGame>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteLobbyGame::class.java),
        setOf(),
        "games",
    )
    private val loyaltyIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "loyaltyId",
    )
    /**
     * Boxed Long, so a missing or null banned value stays null instead of defaulting to zero.
     */
    private val bannedAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        setOf(),
        "banned",
    )
    /**
     * Moshi's Any adapter turns JSON into maps, lists, strings, Doubles or Booleans, so a numeric
     * tipster value arrives as a Double.
     */
    private val tipsterAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        setOf(),
        "tipster",
    )

    /**
     * Fields start as null, so any key absent from the payload leaves its property null in the
     * result.
     */
    override fun fromJson(reader: JsonReader): RemoteLobbyResponse {
        reader.beginObject()

        var about: RemoteLoyaltyAboutContent? = null
        var banners: List<RemoteBanner>? = null
        var dailyRewardEligible: Int? = null
        var gameOrder: List<OpapGame>? = null
        var games: List<RemoteLobbyGame>? = null
        var loyaltyId: String? = null
        var banned: Long? = null
        var tipster: Any? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> about = aboutAdapter.fromJson(reader)

                1 -> banners = bannersAdapter.fromJson(reader)

                2 -> dailyRewardEligible = dailyRewardEligibleAdapter.fromJson(reader)

                3 -> gameOrder = gameOrderAdapter.fromJson(reader)

                4 -> games = gamesAdapter.fromJson(reader)

                5 -> loyaltyId = loyaltyIdAdapter.fromJson(reader)

                6 -> banned = bannedAdapter.fromJson(reader)

                7 -> tipster = tipsterAdapter.fromJson(reader)

            }
        }

        // endObject requires every entry to be consumed, and the loop reads or skips each one.
        reader.endObject()
        return RemoteLobbyResponse(
            about, banners, dailyRewardEligible, gameOrder,
            games, loyaltyId, banned, tipster,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteLobbyResponse?) {
        // The model itself must not be null here; callers need nullSafe() to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("about")
        aboutAdapter.toJson(writer, value.about)

        writer.name("banners")
        bannersAdapter.toJson(writer, value.banners)

        writer.name("dailyreward_eligible")
        dailyRewardEligibleAdapter.toJson(writer, value.dailyRewardEligible)

        writer.name("game_order")
        gameOrderAdapter.toJson(writer, value.gameOrder)

        writer.name("games")
        gamesAdapter.toJson(writer, value.games)

        writer.name("loyalty_id")
        loyaltyIdAdapter.toJson(writer, value.loyaltyId)

        writer.name("banned")
        bannedAdapter.toJson(writer, value.banned)

        // Writing tipster through the Any adapter serialises the value according to its runtime
        // type.
        writer.name("tipster")
        tipsterAdapter.toJson(writer, value.tipster)

        writer.endObject()
    }

}
