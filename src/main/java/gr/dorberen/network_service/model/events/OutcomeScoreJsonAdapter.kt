/*
 * Converts an OutcomeScore to and from a JSON object with optional "home" and "away" integer
 * fields, using one Int adapter from the given Moshi for both.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OutcomeScoreJsonAdapter(moshi: Moshi) : JsonAdapter<OutcomeScore>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order: "home" is 0 and "away" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("home", "away")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "home")

  override fun fromJson(reader: JsonReader): OutcomeScore {
    var home: Int? = null
    var away: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the object leaves its field null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> home = intAdapter.fromJson(reader)
        1 -> away = intAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OutcomeScore(
        home = home,
        away = away,
        )
  }

  override fun toJson(writer: JsonWriter, value: OutcomeScore?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home")
    intAdapter.toJson(writer, value.home)
    writer.name("away")
    intAdapter.toJson(writer, value.away)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("OutcomeScore").append(')')
  }
}
