/*
 * Reads and writes RemoteDrawDetailsRequestItem JSON, which has one key, "id", handled by a String
 * adapter taken from Moshi at construction.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteDrawDetailsRequestItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteDrawDetailsRequestItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "id")

  override fun fromJson(reader: JsonReader): RemoteDrawDetailsRequestItem {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "id" and -1 for any other key; other keys are skipped, and a
      // missing id leaves the result's id null.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteDrawDetailsRequestItem(
        id = id,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteDrawDetailsRequestItem?) {
    // A null item is rejected here rather than written as JSON null; callers that need null must
    // wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteDrawDetailsRequestItem"})"
}
