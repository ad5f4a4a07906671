/*
 * Maps Fact to and from JSON field by field with one nullable String adapter. fromJson starts all
 * four fields at null, assigns whichever keys appear, and skips any other key along with its
 * value. As a result, a missing key and an explicit null both produce null. toJson writes id,
 * type, value and participantId in that fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Fact>() {
  /**
   * The positions here must match the when branches in fromJson, because adding or reordering a
   * name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type", "value", "participantId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Fact").append(')')
      }

  override fun fromJson(reader: JsonReader): Fact {
    var id: String? = null
    var type: String? = null
    var value: String? = null
    var participantId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> value = nullableStringAdapter.fromJson(reader)
        3 -> participantId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Fact(
        id = id,
        type = type,
        value = value,
        participantId = participantId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: Fact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("participantId")
    nullableStringAdapter.toJson(writer, value_.participantId)
    writer.endObject()
  }
}
