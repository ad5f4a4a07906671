/*
 * Reads and writes RemoteLeaderboardSubscriptionResponse as a JSON object whose only known key is
 * code. fromJson skips every other key. It returns a response even when code is missing or null,
 * so callers see code == null in both cases. toJson passes code through the same delegate adapter.
 */
package gr.dorberen.store.data.leaderboard.subscribe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLeaderboardSubscriptionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLeaderboardSubscriptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  /**
   * javaObjectType asks for the boxed Integer rather than primitive int, which matches the
   * nullable Int? field.
   */
  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  /**
   * 59 = 21 for the prefix plus 37 for the class name plus 1 for ')'.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteLeaderboardSubscriptionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteLeaderboardSubscriptionResponse {
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No null check here, so an explicit JSON null is kept as null.
          code = codeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLeaderboardSubscriptionResponse(
        code = code
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteLeaderboardSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
