/*
 * Reads and writes RemoteLeaderboardUnsubscriptionResponse as a JSON object with a single known
 * key, code. fromJson discards all other keys. It never fails on a missing or null code, returning
 * a response whose code is null. toJson opens an object, writes code through the boxed Integer
 * adapter and closes it.
 */
package gr.dorberen.store.data.leaderboard.unsubscribe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLeaderboardUnsubscriptionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLeaderboardUnsubscriptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  /**
   * The boxed Integer type matches the nullable field, so a JSON null reads as null.
   */
  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  /**
   * 61 = 21 for the prefix, 39 for the class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemoteLeaderboardUnsubscriptionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteLeaderboardUnsubscriptionResponse {
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = codeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name first, then the value, keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLeaderboardUnsubscriptionResponse(
        code = code
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: RemoteLeaderboardUnsubscriptionResponse?) {
    // A null value throws; callers must wrap this adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
