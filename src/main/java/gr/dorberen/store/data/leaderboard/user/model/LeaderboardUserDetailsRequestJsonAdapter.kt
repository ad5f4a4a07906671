/*
 * Converts a LeaderboardUserDetailsRequest to and from a JSON object with one string field, "id".
 * Reading walks the object's names, keeps the last "id" value seen and skips any other name. It
 * fails if "id" is null or absent. Writing emits just that one field.
 */
package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeaderboardUserDetailsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LeaderboardUserDetailsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("LeaderboardUserDetailsRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LeaderboardUserDetailsRequest {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while an "id" key that never appears is caught only
        // after the loop.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LeaderboardUserDetailsRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LeaderboardUserDetailsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
