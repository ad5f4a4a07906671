/*
 * Converts TournamentBanner to and from a JSON object through Moshi. Each key has its own delegate
 * adapter, fetched once when the adapter is constructed. fromJson dispatches on the key's index in
 * options, and toJson emits imageURL, tournamentId and screens in that order. No key is required,
 * so a missing or unknown key never fails the read.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TournamentBannerJsonAdapter(moshi: Moshi) : JsonAdapter<TournamentBanner>() {
    /**
     * The indices 0, 1 and 2 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageURL", "tournamentId",
            "screens")
    private val imageURLAdapter: JsonAdapter<LocalizedString?> = moshi.adapter(
            LocalizedString::class.java, emptySet(), "imageURL")
    private val tournamentIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "tournamentId")
    /**
     * Types.newParameterizedType builds List<String>, so Moshi returns an adapter that reads the
     * elements as strings rather than a raw List adapter.
     */
    private val screensAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "screens")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TournamentBanner)"
    }

    override fun fromJson(reader: JsonReader): TournamentBanner {
        var imageURL: LocalizedString? = null
        var tournamentId: String? = null
        var screens: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageURL = imageURLAdapter.fromJson(reader)
                1 -> tournamentId = tournamentIdAdapter.fromJson(reader)
                // If screens appears twice, the later array replaces the earlier one.
                2 -> screens = screensAdapter.fromJson(reader)
                -1 -> {
                    // selectName left this key unread, so the key is skipped along with its value,
                    // however deeply that value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the input stay null; for example, {} gives TournamentBanner(null,
        // null, null).
        return TournamentBanner(imageURL, tournamentId, screens)
    }

    override fun toJson(writer: JsonWriter, value_: TournamentBanner?) {
        // Only the banner itself must be non-null; its null fields are still handed to the
        // delegates below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageURL")
        imageURLAdapter.toJson(writer, value_.imageURL)
        writer.name("tournamentId")
        tournamentIdAdapter.toJson(writer, value_.tournamentId)
        writer.name("screens")
        screensAdapter.toJson(writer, value_.screens)
        writer.endObject()
    }
}
