/*
 * Hand-written Moshi adapter for RemoteLobbyGame that reads and writes the eight keys in the
 * options table. fromJson walks the object once, routes each known key by its index to one of four
 * shared delegate adapters, and builds the model from local variables. toJson writes the same
 * eight keys in a fixed order. Keys the options table lists but the JSON lacks stay null, so an
 * empty object yields a RemoteLobbyGame with all fields null.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType

class RemoteLobbyGameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLobbyGame>() {

    override fun toString() = "GeneratedJsonAdapter(RemoteLobbyGame)"

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "game",
        "active",
        "type",
        "text",
        "img",
        "loyalty_banner",
        "non_loyalty_banner",
    )

    /**
     * Used for both id and type, since both are plain nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "id",
    )
    private val gameTypeAdapter: JsonAdapter<LobbyGameType?> = moshi.adapter(
        LobbyGameType::class.java,
        setOf(),
        "game",
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, so the field can hold null rather than a
     * primitive int.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        setOf(),
        "active",
    )

    /**
     * Shared by text, img and both banner fields, which all decode as RemoteLocaleString.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> = moshi.adapter(
        RemoteLocaleString::class.java,
        setOf(),
        "text",
    )

    override fun fromJson(reader: JsonReader): RemoteLobbyGame {
        reader.beginObject()

        var id: String? = null
        var game: LobbyGameType? = null
        var active: Int? = null
        var type: String? = null
        var text: RemoteLocaleString? = null
        var img: RemoteLocaleString? = null
        var loyaltyBanner: RemoteLocaleString? = null
        var nonLoyaltyBanner: RemoteLocaleString? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader)

                1 -> game = gameTypeAdapter.fromJson(reader)

                2 -> active = integerAdapter.fromJson(reader)

                3 -> type = stringAdapter.fromJson(reader)

                4 -> text = localeStringAdapter.fromJson(reader)
                5 -> img = localeStringAdapter.fromJson(reader)

                6 -> loyaltyBanner = localeStringAdapter.fromJson(reader)
                7 -> nonLoyaltyBanner = localeStringAdapter.fromJson(reader)
            }
        }

        // endObject requires every entry to be consumed, which the loop guarantees by reading or
        // skipping each value.
        reader.endObject()
        return RemoteLobbyGame(
            id, game, active, type,
            text, img, loyaltyBanner, nonLoyaltyBanner
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteLobbyGame?) {
        // The adapter does not accept a null model itself; only wrapping it with nullSafe() lets
        // null through as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is named in turn, and each delegate adapter decides how a null field value is
        // written.
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("game")
        gameTypeAdapter.toJson(writer, value.game)

        writer.name("active")
        integerAdapter.toJson(writer, value.active)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("text")
        localeStringAdapter.toJson(writer, value.text)
        writer.name("img")
        localeStringAdapter.toJson(writer, value.img)
        writer.name("loyalty_banner")
        localeStringAdapter.toJson(writer, value.loyaltyBanner)
        writer.name("non_loyalty_banner")
        localeStringAdapter.toJson(writer, value.nonLoyaltyBanner)
        writer.endObject()
    }

}
