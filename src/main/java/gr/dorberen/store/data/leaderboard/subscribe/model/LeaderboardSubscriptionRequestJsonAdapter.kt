/*
 * Converts LeaderboardSubscriptionRequest to and from a JSON object keyed leaderboardId, username
 * and optin. One delegate adapter per key is taken from the Moshi instance when the adapter is
 * built. fromJson matches each name against a prebuilt options table, holds values in local
 * nullable variables and builds the object only after the closing brace. toJson writes the three
 * keys in a fixed order. leaderboardId and optin must be present and non-null; username may be
 * absent or null.
 */
package gr.dorberen.store.data.leaderboard.subscribe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LeaderboardSubscriptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeaderboardSubscriptionRequest>() {
  /**
   * selectName returns positions 0, 1 and 2 in this order, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("leaderboardId", "username",
      "optin")

  private val leaderboardIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "leaderboardId")

  private val usernameAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "username")

  private val optinAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "optin")

  /**
   * Capacity 52 is the exact result length: 21 for "GeneratedJsonAdapter(", 30 for the class name
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("LeaderboardSubscriptionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): LeaderboardSubscriptionRequest {
    var leaderboardId: String? = null
    var username: String? = null
    var optin: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here. A missing key fails later, at construction. If a key
          // repeats, the last value wins.
          leaderboardId = leaderboardIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaderboardId", "leaderboardId", reader)
        }
        1 -> {
          username = usernameAdapter.fromJson(reader)
        }
        2 -> {
          optin = optinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optin", "optin",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped first and then its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared are reported here, after the whole object has been
    // consumed.
    return LeaderboardSubscriptionRequest(
        leaderboardId = leaderboardId ?: throw Util.missingProperty("leaderboardId",
            "leaderboardId", reader),
        username = username,
        optin = optin ?: throw Util.missingProperty("optin", "optin", reader)
    )
  }

  /**
   * Passing null throws, so callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: LeaderboardSubscriptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("leaderboardId")
    leaderboardIdAdapter.toJson(writer, value_.leaderboardId)
    writer.name("username")
    usernameAdapter.toJson(writer, value_.username)
    writer.name("optin")
    optinAdapter.toJson(writer, value_.optin)
    writer.endObject()
  }
}
