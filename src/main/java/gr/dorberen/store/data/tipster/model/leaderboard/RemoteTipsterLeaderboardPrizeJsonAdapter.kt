/*
 * Converts RemoteTipsterLeaderboardPrize to and from JSON with Moshi; the four keys match the
 * property names, so no key is renamed. The title and description share one locale-string adapter,
 * while the banner uses a separate one for RemoteLocaleStringWithObj. fromJson reads keys in any
 * order into local variables and builds the prize once the object ends. toJson writes all four
 * keys in a fixed order.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj

class RemoteTipsterLeaderboardPrizeJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteTipsterLeaderboardPrize>() {
    /**
     * Each name's position is the branch number used in fromJson's when.
     */
    private val options: Options = Options.of("id", "title", "description", "banner")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableEString: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")
    private val nullableEStringObj: JsonAdapter<RemoteLocaleStringWithObj?> =
        moshi.adapter(RemoteLocaleStringWithObj::class.java, emptySet(), "banner")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteTipsterLeaderboardPrize)"
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardPrize {
        // A key missing from the input leaves its field null, and the prize is still built.
        var id: String? = null
        var title: RemoteLocaleString? = null
        var description: RemoteLocaleString? = null
        var banner: RemoteLocaleStringWithObj? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableEString.fromJson(reader)
                2 -> description = nullableEString.fromJson(reader)
                3 -> banner = nullableEStringObj.fromJson(reader)
                -1 -> {
                    // Unmatched names must be skipped explicitly because selectName leaves them
                    // unread; skipValue then discards the value along with any nesting.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterLeaderboardPrize(
            id = id,
            title = title,
            description = description,
            banner = banner
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardPrize?) {
        // A null prize throws instead of being written as null; callers that want null output wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("title")
            nullableEString.toJson(writer, value_.title)
            writer.name("description")
            nullableEString.toJson(writer, value_.description)
            writer.name("banner")
            nullableEStringObj.toJson(writer, value_.banner)
            writer.endObject()
        }
    }
}
