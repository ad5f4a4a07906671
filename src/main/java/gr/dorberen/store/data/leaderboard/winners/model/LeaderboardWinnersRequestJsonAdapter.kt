/*
 * Converts LeaderboardWinnersRequest to and from a JSON object with "id", "page" and "rpp", all
 * required. fromJson reads into nullable locals and throws on an explicit null as soon as it
 * appears. After the object closes, it throws for any field still unset.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeaderboardWinnersRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LeaderboardWinnersRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "page", "rpp")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  /**
   * One Int adapter serves both "page" and "rpp", since they share a type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "page")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LeaderboardWinnersRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LeaderboardWinnersRequest {
    var id: String? = null
    var page: Int? = null
    var rpp: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        // Tracing {"id":"a","page":2,"rpp":20,"x":1}: the names select 0, 1, 2, then -1 for "x",
        // which is skipped. The result has id "a", page 2 and rpp 20.
        2 -> rpp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rpp", "rpp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in declaration order, so when both page and rpp are missing, the error
    // names page.
    return LeaderboardWinnersRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        rpp = rpp ?: throw Util.missingProperty("rpp", "rpp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LeaderboardWinnersRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("rpp")
    intAdapter.toJson(writer, value.rpp)
    writer.endObject()
  }
}
