/*
 * Entry point for the slips payload: it reads an object whose only recognised key is "slips" and
 * hands that array to a List<RemoteTipsterUserSlip> adapter from the same Moshi.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterSlipsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterSlipsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slips")

  private val slipsAdapter: JsonAdapter<List<RemoteTipsterUserSlip>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterUserSlip::class.java), emptySet(), "slips")

  /**
   * Capacity 48 equals the 21 + 26 + 1 characters of the result.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterSlipsResponse").append(')')
  }

  /**
   * Any other top-level key is skipped, so a body without "slips" still parses into a response
   * whose slips is null.
   */
  override fun fromJson(reader: JsonReader): RemoteTipsterSlipsResponse {
    var slips: List<RemoteTipsterUserSlip>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> slips = slipsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterSlipsResponse(
        slips = slips
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteTipsterSlipsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slips")
    slipsAdapter.toJson(writer, value.slips)
    writer.endObject()
  }
}
