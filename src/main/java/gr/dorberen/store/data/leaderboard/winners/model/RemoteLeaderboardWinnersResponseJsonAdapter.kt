/*
 * Converts RemoteLeaderboardWinnersResponse to and from JSON, reading "username" as a string and
 * "users" as a JSON array of RemoteLeaderboardWinnersUser. The list adapter handles each array
 * element through Moshi's adapter for the element type, so this class only routes keys. Both
 * fields are nullable, and unknown keys are skipped.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLeaderboardWinnersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLeaderboardWinnersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "users")

  private val usernameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "username")

  /**
   * Types.newParameterizedType builds List<RemoteLeaderboardWinnersUser> as a runtime type,
   * because List::class.java alone would lose the element type.
   */
  private val usersAdapter: JsonAdapter<List<RemoteLeaderboardWinnersUser>?> =
      moshi.adapter<List<RemoteLeaderboardWinnersUser>?>(Types.newParameterizedType(List::class.java,
      RemoteLeaderboardWinnersUser::class.java), emptySet(), "users")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemoteLeaderboardWinnersResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteLeaderboardWinnersResponse {
    var username: String? = null
    var users: List<RemoteLeaderboardWinnersUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = usernameAdapter.fromJson(reader)
        // An empty array gives an empty list, while a missing "users" key leaves users null, so
        // callers can tell the two apart.
        1 -> users = usersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLeaderboardWinnersResponse(
        username = username,
        users = users
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteLeaderboardWinnersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    usernameAdapter.toJson(writer, value.username)
    writer.name("users")
    usersAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
