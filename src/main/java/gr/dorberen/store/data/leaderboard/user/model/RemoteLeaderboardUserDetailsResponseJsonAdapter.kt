/*
 * Converts RemoteLeaderboardUserDetailsResponse to and from JSON and hands the nested "user"
 * object to the adapter Moshi supplies for RemoteLeaderboardUserDetails. All three fields are
 * nullable, so fromJson collects whatever it finds and builds the result without checks.
 */
package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLeaderboardUserDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLeaderboardUserDetailsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "username", "total_users")

  /**
   * The nested adapter is looked up once, at construction, and reused for every read and write.
   */
  private val userAdapter: JsonAdapter<RemoteLeaderboardUserDetails?> =
      moshi.adapter<RemoteLeaderboardUserDetails?>(RemoteLeaderboardUserDetails::class.java,
      emptySet(), "user")

  private val usernameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "username")

  private val totalUsersAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "totalUsers")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("RemoteLeaderboardUserDetailsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteLeaderboardUserDetailsResponse {
    var user: RemoteLeaderboardUserDetails? = null
    var username: String? = null
    var totalUsers: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"user":{"points":12.5,"ranking":3},"total_users":40} yields a user with
        // points 12.5 and ranking 3, username null and totalUsers 40.
        0 -> user = userAdapter.fromJson(reader)
        1 -> username = usernameAdapter.fromJson(reader)
        2 -> totalUsers = totalUsersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLeaderboardUserDetailsResponse(
        user = user,
        username = username,
        totalUsers = totalUsers
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteLeaderboardUserDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("username")
    usernameAdapter.toJson(writer, value.username)
    // The snake_case key is written back, so the output can be read again by fromJson.
    writer.name("total_users")
    totalUsersAdapter.toJson(writer, value.totalUsers)
    writer.endObject()
  }
}
