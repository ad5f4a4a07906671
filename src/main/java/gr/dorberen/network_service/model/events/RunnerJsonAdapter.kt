/*
 * Converts Runner to and from a JSON object whose "raceDetails" value is itself an object, decoded
 * by the RaceDetails adapter that Moshi supplies. fromJson reads names in any order, keeps the
 * last value for a repeated name and leaves missing ones null. toJson writes "name" before
 * "raceDetails".
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RunnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Runner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "raceDetails")

  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val raceDetailsAdapter: JsonAdapter<RaceDetails?> =
      moshi.adapter(RaceDetails::class.java, emptySet(), "raceDetails")

  /**
   * Capacity 28 = 21 prefix characters + 6 for "Runner" + one parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Runner").append(')')
  }

  public override fun fromJson(reader: JsonReader): Runner {
    var name: String? = null
    var raceDetails: RaceDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader)
        // The nested adapter consumes the whole "raceDetails" object, so the loop resumes at this
        // runner's next name.
        1 -> raceDetails = raceDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Runner(
      name = name,
      raceDetails = raceDetails,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Runner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("raceDetails")
    raceDetailsAdapter.toJson(writer, value_.raceDetails)
    writer.endObject()
  }
}
