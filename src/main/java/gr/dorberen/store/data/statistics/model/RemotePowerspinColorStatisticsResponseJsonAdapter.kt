/*
 * Converts RemotePowerspinColorStatisticsResponse to and from JSON. Each of the four color keys
 * holds a nested object. A single wheel adapter decodes all four, and the matched option index
 * decides which color the result is stored under. Missing colors stay null, unknown keys are
 * skipped, and toJson always writes the keys in the order none, red, green, blue.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemotePowerspinColorStatisticsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePowerspinColorStatisticsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("none", "red", "green", "blue")
  /**
   * All four colors share this one adapter because they have the same type.
   */
  private val wheelAdapter: JsonAdapter<RemotePowerspinSidebetsColorsWheel?> =
      moshi.adapter(RemotePowerspinSidebetsColorsWheel::class.java,
      emptySet(), "none")

  override fun fromJson(reader: JsonReader): RemotePowerspinColorStatisticsResponse {
    var none: RemotePowerspinSidebetsColorsWheel? = null
    var red: RemotePowerspinSidebetsColorsWheel? = null
    var green: RemotePowerspinSidebetsColorsWheel? = null
    var blue: RemotePowerspinSidebetsColorsWheel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"blue":{...},"red":{...}} fills blue and red, leaving none and green null,
      // because the index comes from the option list and not from the key's position in the input.
      when (reader.selectName(options)) {
        0 -> none = wheelAdapter.fromJson(reader)
        1 -> red = wheelAdapter.fromJson(reader)
        2 -> green = wheelAdapter.fromJson(reader)
        3 -> blue = wheelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePowerspinColorStatisticsResponse(
        none = none,
        red = red,
        green = green,
        blue = blue
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePowerspinColorStatisticsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("none")
    wheelAdapter.toJson(writer, value_.none)
    writer.name("red")
    wheelAdapter.toJson(writer, value_.red)
    writer.name("green")
    wheelAdapter.toJson(writer, value_.green)
    writer.name("blue")
    wheelAdapter.toJson(writer, value_.blue)
    writer.endObject()
  }

  /**
   * 60 is 21 for the prefix, 38 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("RemotePowerspinColorStatisticsResponse").append(')')
    }
}
