/*
 * Converts AvailableEvent to and from a JSON object. Names are matched against a prebuilt options
 * table, and the single "id" value goes to a nullable String adapter obtained from Moshi. Reading
 * leaves id null when the key is absent or holds null. Writing always emits the key.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AvailableEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): AvailableEvent {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the position of "id" in options, so renaming the key means changing both
      // places.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AvailableEvent(
        id = id,
    )
  }

  /**
   * The id key is written even when its value is null; the writer's serializeNulls setting decides
   * whether such a pair is kept in the output.
   */
  public override fun toJson(writer: JsonWriter, `value`: AvailableEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AvailableEvent").append(')')
    }
}
