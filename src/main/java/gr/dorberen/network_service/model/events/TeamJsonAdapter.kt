/*
 * Converts Team to and from a JSON object with optional "id", "name" and "side" string keys. A
 * single String adapter decodes and encodes all three values. Unknown names are skipped together
 * with their values, and absent ones stay null. toJson writes the names in the order id, name,
 * side.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Team>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "side")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Capacity 26 = 21 prefix characters + 4 for "Team" + one parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Team").append(')')
  }

  public override fun fromJson(reader: JsonReader): Team {
    var id: String? = null
    var name: String? = null
    var side: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> side = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Team is built only after the whole object has been read, so a repeated key leaves only its
    // last value.
    return Team(
      id = id,
      name = name,
      side = side,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Team?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("side")
    stringAdapter.toJson(writer, value_.side)
    writer.endObject()
  }
}
