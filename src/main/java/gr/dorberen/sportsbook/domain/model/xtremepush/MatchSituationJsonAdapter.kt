/*
 * Converts MatchSituation to and from a JSON object with the string keys status, qualifier and
 * updated_at. fromJson walks the object's names once and routes each known key through one shared
 * String adapter into a local, then builds the instance after endObject. toJson writes the three
 * keys in the same order.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MatchSituationJsonAdapter(moshi: Moshi) : JsonAdapter<MatchSituation>() {
  /**
   * Each name's position is the index that selectName returns, so it must line up with the when
   * branches below: status 0, qualifier 1, updated_at 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "qualifier",
      "updated_at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun fromJson(reader: JsonReader): MatchSituation {
    var status: String? = null
    var qualifier: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, and a missing key leaves its local null.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader)
        1 -> qualifier = stringAdapter.fromJson(reader)
        2 -> updatedAt = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MatchSituation(
        status = status,
        qualifier = qualifier,
        updatedAt = updatedAt
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MatchSituation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("qualifier")
    stringAdapter.toJson(writer, value_.qualifier)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MatchSituation").append(')') }
}
