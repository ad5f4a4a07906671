/*
 * Converts LeaderboardUnsubscriptionRequest to and from a JSON object keyed id and optout.
 * fromJson walks the object, skips unknown keys, keeps the last value of any repeated key and
 * constructs the request only after endObject. id is required and non-null, while optout may be
 * absent or null. toJson writes id, then optout, using delegate adapters built once from the Moshi
 * instance.
 */
package gr.dorberen.store.data.leaderboard.unsubscribe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LeaderboardUnsubscriptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeaderboardUnsubscriptionRequest>() {
  /**
   * The positions (id = 0, optout = 1) must stay in step with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "optout")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The boxed Integer type lets a JSON null become a null optout instead of an error.
   */
  private val optoutAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "optout")

  /**
   * 54 = 21 for the prefix, 32 for the class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("LeaderboardUnsubscriptionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): LeaderboardUnsubscriptionRequest {
    var id: String? = null
    var optout: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null id throws here; an absent id throws when the request is constructed.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          optout = optoutAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name is consumed before its value so that the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LeaderboardUnsubscriptionRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        optout = optout
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LeaderboardUnsubscriptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("optout")
    optoutAdapter.toJson(writer, value_.optout)
    writer.endObject()
  }
}
