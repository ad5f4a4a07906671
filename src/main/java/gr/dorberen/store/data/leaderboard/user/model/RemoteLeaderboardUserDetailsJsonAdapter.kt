/*
 * Converts RemoteLeaderboardUserDetails to and from JSON, with "points" as a boxed Double and
 * "ranking" as a boxed Int. Both fields may be null or missing, so reading never throws for their
 * absence and leaves them null. Unknown names are skipped.
 */
package gr.dorberen.store.data.leaderboard.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLeaderboardUserDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLeaderboardUserDetails>() {
  /**
   * The order matters: selectName returns 0 for "points" and 1 for "ranking", and the branches in
   * fromJson depend on those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("points", "ranking")

  private val pointsAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
      "points")

  private val rankingAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "ranking")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteLeaderboardUserDetails").append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteLeaderboardUserDetails {
    var points: Double? = null
    var ranking: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "points" key overwrites the earlier value, so the last one wins.
        0 -> points = pointsAdapter.fromJson(reader)
        1 -> ranking = rankingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned; otherwise the unknown key's value
          // would be read as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLeaderboardUserDetails(
        points = points,
        ranking = ranking
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteLeaderboardUserDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("points")
    pointsAdapter.toJson(writer, value.points)
    writer.name("ranking")
    rankingAdapter.toJson(writer, value.ranking)
    writer.endObject()
  }
}
