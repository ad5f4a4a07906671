/*
 * Converts RemoteMeeting to and from a JSON object with optional "id", "code" and "number" keys.
 * One String adapter serves both id and code, and a boxed-Int adapter serves number. fromJson
 * fills local variables as names arrive in any order, then builds the object once the reader has
 * left the object. toJson writes all three names in a fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMeetingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteMeeting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "number")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val numberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "number")

  /**
   * Capacity 35 matches the text: 21 prefix characters, 13 for "RemoteMeeting" and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RemoteMeeting").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteMeeting {
    var id: String? = null
    var code: String? = null
    var number: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> code = stringAdapter.fromJson(reader)
        2 -> number = numberAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMeeting(
      id = id,
      code = code,
      number = number,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteMeeting?) {
    // A null meeting is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("number")
    numberAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
