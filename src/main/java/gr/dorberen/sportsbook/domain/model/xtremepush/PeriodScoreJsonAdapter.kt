/*
 * Converts PeriodScore to and from a JSON object with the keys home_score, away_score, type and
 * number. The three Int properties share one Int adapter and type uses a String adapter. fromJson
 * collects matches into locals and skips unknown keys, and toJson writes all four keys in the same
 * order.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PeriodScoreJsonAdapter(moshi: Moshi) : JsonAdapter<PeriodScore>() {
  private val options: JsonReader.Options = JsonReader.Options.of("home_score", "away_score",
      "type", "number")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null; the
   * primitive int adapter would reject it.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "homeScore")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): PeriodScore {
    var homeScore: Int? = null
    var awayScore: Int? = null
    var type: String? = null
    var number: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each score must be a JSON number that fits in an Int, so a fraction such as 2.5 fails to
        // parse.
        0 -> homeScore = intAdapter.fromJson(reader)
        1 -> awayScore = intAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> number = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PeriodScore(
        homeScore = homeScore,
        awayScore = awayScore,
        type = type,
        number = number
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PeriodScore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home_score")
    intAdapter.toJson(writer, value_.homeScore)
    writer.name("away_score")
    intAdapter.toJson(writer, value_.awayScore)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.endObject()
  }

  /**
   * 33 is the exact length: a 21-character prefix, 11 for PeriodScore and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PeriodScore").append(')') }
}
