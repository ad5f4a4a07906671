/*
 * Reads and writes a Participant as a JSON object of four string fields, all through one String
 * adapter taken from the given Moshi. fromJson collects each known key into a local, skips the
 * rest and builds the Participant after the object closes, while toJson writes the four names in a
 * fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "roleCode", "role")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): Participant {
    var id: String? = null
    var name: String? = null
    var roleCode: String? = null
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> roleCode = stringAdapter.fromJson(reader)
        3 -> role = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Participant(
        id = id,
        name = name,
        roleCode = roleCode,
        role = role,
        )
  }

  override fun toJson(writer: JsonWriter, value: Participant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("roleCode")
    stringAdapter.toJson(writer, value.roleCode)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Participant").append(')')
  }
}
