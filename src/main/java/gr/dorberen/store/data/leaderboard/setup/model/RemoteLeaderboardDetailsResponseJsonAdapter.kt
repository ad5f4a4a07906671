/*
 * Reads and writes RemoteLeaderboardDetailsResponse as JSON through Moshi. The constructor asks
 * Moshi for one delegate adapter per field, and fromJson and toJson pass each key's value through
 * its delegate, so the faq and details lists are decoded by the element adapters Moshi supplies.
 * Unknown keys are skipped and absent keys stay null.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLeaderboardDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLeaderboardDetailsResponse>() {

    /**
     * Each name's position here is the index selectName returns, so this order must match the
     * fromJson branches: 0 updated, 1 faq, 2 username, 3 details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updated", "faq", "username", "details")
    private val updatedAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "updated")
    private val faqAdapter: JsonAdapter<List<RemoteLeaderboardFAQ?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLeaderboardFAQ::class.java), emptySet(), "faq")
    private val usernameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "username")
    private val detailsAdapter: JsonAdapter<List<RemoteLeaderboardDetails?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLeaderboardDetails::class.java), emptySet(), "details")

    override fun toString(): String {
        // Capacity 54 is the exact output length: 21 prefix characters, 32 for the class name and
        // 1 for the closing parenthesis.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("RemoteLeaderboardDetailsResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RemoteLeaderboardDetailsResponse {
        var updated: Long? = null
        var faq: List<RemoteLeaderboardFAQ?>? = null
        var username: String? = null
        var details: List<RemoteLeaderboardDetails?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)
            if (selectName != -1) {
                if (selectName == 0) {
                    updated = updatedAdapter.fromJson(reader)
                } else if (selectName == 1) {
                    faq = faqAdapter.fromJson(reader)
                } else if (selectName == 2) {
                    username = usernameAdapter.fromJson(reader)
                } else if (selectName == 3) {
                    details = detailsAdapter.fromJson(reader)
                }
            } else {
                // selectName leaves an unmatched name unread, so both the name and then its value
                // are skipped to reach the next key.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Missing keys and JSON nulls arrive here as null, and a repeated key keeps its last
        // value.
        return RemoteLeaderboardDetailsResponse(updated, faq, username, details)
    }

    override fun toJson(writer: JsonWriter, remoteLeaderboardDetailsResponse: RemoteLeaderboardDetailsResponse?) {
        if (remoteLeaderboardDetailsResponse == null) {
            // Only a null response object is rejected here; null fields still go to their
            // adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updated")
        updatedAdapter.toJson(writer, remoteLeaderboardDetailsResponse.updated)
        writer.name("faq")
        faqAdapter.toJson(writer, remoteLeaderboardDetailsResponse.faq)
        writer.name("username")
        usernameAdapter.toJson(writer, remoteLeaderboardDetailsResponse.username)
        writer.name("details")
        detailsAdapter.toJson(writer, remoteLeaderboardDetailsResponse.details)
        writer.endObject()
    }
}
