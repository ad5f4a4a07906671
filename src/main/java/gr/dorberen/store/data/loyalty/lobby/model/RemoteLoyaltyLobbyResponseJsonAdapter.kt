/*
 * Converts RemoteLoyaltyLobbyResponse to and from JSON with Moshi streaming calls. The constructor
 * builds one nested adapter per property, including parameterized list and map types. fromJson
 * reads one object into four locals before building the response. toJson writes the four keys back
 * in a fixed order.
 */
package gr.dorberen.store.data.loyalty.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGet
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndProgress

/**
 * Moshi adapter for [RemoteLoyaltyLobbyResponse].
 */
internal class RemoteLoyaltyLobbyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyLobbyResponse>() {

    /**
     * The key at position n here is handled by branch n in fromJson, so inserting a key means
     * renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pngs",
        "user_pngs",
        "play_sorting",
        "draws",
    )

    private val playAndGetsAdapter: JsonAdapter<List<RemotePlayAndGet>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemotePlayAndGet::class.java),
            emptySet(),
            "playAndGets",
        )

    /**
     * The type is built as Map<String, RemotePlayAndProgress>, so user_pngs must be an object
     * whose values each parse as RemotePlayAndProgress.
     */
    private val userProgressAdapter: JsonAdapter<Map<String, RemotePlayAndProgress>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                RemotePlayAndProgress::class.java,
            ),
            emptySet(),
            "userProgress",
        )

    /**
     * javaObjectType asks for the boxed Integer adapter, matching the nullable Int field.
     */
    private val playSortingAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "playSorting")

    private val drawsAdapter: JsonAdapter<List<RemoteLoyaltyDrawModel>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteLoyaltyDrawModel::class.java),
            emptySet(),
            "draws",
        )

    override fun fromJson(reader: JsonReader): RemoteLoyaltyLobbyResponse {
        var playAndGets: List<RemotePlayAndGet>? = null
        var userProgress: Map<String, RemotePlayAndProgress>? = null
        var playSorting: Int? = null
        var draws: List<RemoteLoyaltyDrawModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value. Keys never seen leave their local
            // null.
            when (reader.selectName(options)) {
                0 -> playAndGets = playAndGetsAdapter.fromJson(reader)
                1 -> userProgress = userProgressAdapter.fromJson(reader)
                2 -> playSorting = playSortingAdapter.fromJson(reader)
                3 -> draws = drawsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped whole, name then value, so nested objects inside
                    // them do not derail the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteLoyaltyLobbyResponse(
            playAndGets = playAndGets,
            userProgress = userProgress,
            playSorting = playSorting,
            draws = draws,
        )
    }

    override fun toJson(writer: JsonWriter, response: RemoteLoyaltyLobbyResponse?) {
        if (response == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Every key is written even when its value is null, passing that null to the nested
        // adapter.
        writer.name("pngs"); playAndGetsAdapter.toJson(writer, response.playAndGets)
        writer.name("user_pngs"); userProgressAdapter.toJson(writer, response.userProgress)
        writer.name("play_sorting"); playSortingAdapter.toJson(writer, response.playSorting)
        writer.name("draws"); drawsAdapter.toJson(writer, response.draws)
        writer.endObject()
    }

    /**
     * 48 equals 21 prefix characters, 26 for the class name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteLoyaltyLobbyResponse").append(')')
    }
}
