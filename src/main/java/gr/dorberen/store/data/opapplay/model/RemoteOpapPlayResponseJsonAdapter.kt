/*
 * Maps the top-level play JSON object to RemoteOpapPlayResponse and back. Three delegates fetched
 * from the Moshi instance at construction handle the values: list adapters for games and banners,
 * built from parameterized List types, and a RemoteOpapPlayGameMappings adapter for the mappings.
 * fromJson fills three nullable locals as keys arrive in any order, and toJson writes the keys in
 * one fixed order.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayResponse>() {
    /**
     * Indices 0 to 2 here line up with the when branches in fromJson, and "game_mappings" is the
     * wire name, not the Kotlin property name.
     */
    private val options = JsonReader.Options.of(
        "games",
        "banners",
        "game_mappings",
    )

    /**
     * The parameterized type tells Moshi the element class, so each array entry is decoded by the
     * RemoteOpapPlayGame adapter.
     */
    private val gamesAdapter = moshi.adapter<List<RemoteOpapPlayGame>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteOpapPlayGame::class.java,
        ),
        emptySet(),
        "games",
    )

    private val bannersAdapter = moshi.adapter<List<RemoteOpapPlayBanner>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteOpapPlayBanner::class.java,
        ),
        emptySet(),
        "banners",
    )

    private val gameMappingsAdapter: JsonAdapter<RemoteOpapPlayGameMappings?> = moshi.adapter(
        RemoteOpapPlayGameMappings::class.java,
        emptySet(),
        "gameMappings",
    )

    override fun fromJson(reader: JsonReader): RemoteOpapPlayResponse {
        reader.beginObject()
        var games: List<RemoteOpapPlayGame>? = null
        var banners: List<RemoteOpapPlayBanner>? = null
        var gameMappings: RemoteOpapPlayGameMappings? = null

        // An absent key leaves its list or mapping null, which is different from an empty JSON
        // array, which reads as an empty list.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> games = gamesAdapter.fromJson(reader)
                1 -> banners = bannersAdapter.fromJson(reader)
                2 -> gameMappings = gameMappingsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayResponse(
            games = games,
            banners = banners,
            gameMappings = gameMappings,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("games")
        gamesAdapter.toJson(writer, value.games)
        writer.name("banners")
        bannersAdapter.toJson(writer, value.banners)
        writer.name("game_mappings")
        gameMappingsAdapter.toJson(writer, value.gameMappings)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteOpapPlayResponse)"
}
