/*
 * Reads and writes ExternalId JSON with one shared nullable String adapter for both fields.
 * fromJson matches each key against options, whose order fixes index 0 for "id" and 1 for
 * "provider", and skips unknown keys with their values. toJson emits both keys in that same order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExternalIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "provider")

  /**
   * The third argument is the field name Moshi uses in its error messages. The same adapter also
   * parses "provider".
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ExternalId").append(')')
      }

  override fun fromJson(reader: JsonReader): ExternalId {
    var id: String? = null
    var provider: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps its last value, so {"id":"a","id":"b"} gives id = "b".
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> provider = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalId(
        id = id,
        provider = provider,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExternalId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.endObject()
  }
}
