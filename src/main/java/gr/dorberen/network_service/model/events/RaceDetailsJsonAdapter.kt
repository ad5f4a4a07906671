/*
 * Converts RaceDetails to and from a JSON object with one optional "number" key. fromJson walks
 * the object's names, hands the "number" value to a boxed-Int adapter and skips every other name
 * along with its value. If the key is absent the number stays null, and if it repeats the last
 * value wins. toJson always writes the "number" name, then the value.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RaceDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RaceDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val numberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

  /**
   * Capacity 33 is the exact length: 21 characters of prefix, 11 of "RaceDetails" and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RaceDetails").append(')')
  }

  public override fun fromJson(reader: JsonReader): RaceDetails {
    var number: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> number = numberAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RaceDetails(
      number = number,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RaceDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    numberAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
