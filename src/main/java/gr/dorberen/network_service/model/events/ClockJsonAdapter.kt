/*
 * Reads and writes Clock as a JSON object with the keys id, offset, lastUpdate and state. fromJson
 * starts every field as null, fills fields as their keys arrive and skips unknown keys. An absent
 * key and a JSON null therefore both leave the property null. toJson writes all four keys in a
 * fixed order and passes null properties on to the delegate adapters.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClockJsonAdapter(moshi: Moshi) : JsonAdapter<Clock>() {
  public override fun fromJson(reader: JsonReader): Clock {
    var id: String? = null
    var offset: Int? = null
    var lastUpdate: String? = null
    var state: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value replaces the earlier one.
        0 -> id = stringAdapter.fromJson(reader)
        1 -> offset = integerAdapter.fromJson(reader)
        2 -> lastUpdate = stringAdapter.fromJson(reader)
        3 -> state = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Clock(
        id = id,
        offset = offset,
        lastUpdate = lastUpdate,
        state = state
    )
  }

  public override fun toJson(writer: JsonWriter, value: Clock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("offset")
    integerAdapter.toJson(writer, value.offset)
    writer.name("lastUpdate")
    stringAdapter.toJson(writer, value.lastUpdate)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Clock").append(')')
  }

  /**
   * The order of these names sets the indices used in the when branches of fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "offset", "lastUpdate", "state")

  /**
   * One String adapter is shared by id, lastUpdate and state.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Asking for the boxed Integer type, rather than the primitive int, lets a JSON null produce a
   * null offset without an error.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")
}
