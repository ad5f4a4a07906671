/*
 * Reads and writes RemoteLeaderboardPrice as JSON through Moshi, mapping the JSON key
 * number_of_users to numberOfUsers. photo and prize share one RemoteLocaleString adapter, and
 * numberOfUsers uses a boxed Long adapter. fromJson fills fields as keys arrive, and toJson writes
 * photo, prize and number_of_users in that order.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteLeaderboardPriceJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLeaderboardPrice>() {

    /**
     * Index 2 matches the JSON name number_of_users, not the Kotlin property name, so that is the
     * key selectName must see.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photo", "prize", "number_of_users")
    private val photoAdapter: JsonAdapter<RemoteLocaleString?> = moshi.adapter(RemoteLocaleString::class.java, emptySet(), "photo")
    private val numberOfUsersAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "numberOfUsers")

    override fun toString(): String {
        // 44 = 21 prefix characters + 22 for RemoteLeaderboardPrice + 1 for the closing
        // parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("RemoteLeaderboardPrice").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RemoteLeaderboardPrice {
        var photo: RemoteLocaleString? = null
        var prize: RemoteLocaleString? = null
        var numberOfUsers: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)
            if (selectName != -1) {
                if (selectName == 0) {
                    photo = photoAdapter.fromJson(reader)
                } else if (selectName == 1) {
                    // prize reuses photoAdapter since both fields are RemoteLocaleString.
                    prize = photoAdapter.fromJson(reader)
                } else if (selectName == 2) {
                    numberOfUsers = numberOfUsersAdapter.fromJson(reader)
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // An empty object {} yields all three fields null.
        return RemoteLeaderboardPrice(photo, prize, numberOfUsers)
    }

    override fun toJson(writer: JsonWriter, remoteLeaderboardPrice: RemoteLeaderboardPrice?) {
        if (remoteLeaderboardPrice == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo")
        photoAdapter.toJson(writer, remoteLeaderboardPrice.photo)
        writer.name("prize")
        photoAdapter.toJson(writer, remoteLeaderboardPrice.prize)
        // The snake_case key is written back so the output reads again through fromJson.
        writer.name("number_of_users")
        numberOfUsersAdapter.toJson(writer, remoteLeaderboardPrice.numberOfUsers)
        writer.endObject()
    }
}
