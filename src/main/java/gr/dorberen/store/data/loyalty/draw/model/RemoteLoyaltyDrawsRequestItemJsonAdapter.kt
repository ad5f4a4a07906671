/*
 * Reads and writes RemoteLoyaltyDrawsRequestItem as a JSON object with one key, archive, and hands
 * the number itself to a boxed Int adapter obtained from Moshi.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteLoyaltyDrawsRequestItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawsRequestItem>() {
  override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawsRequestItem {
    // Stays null when archive is absent. If archive appears more than once, the last value is
    // kept.
    var archive: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> archive = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyDrawsRequestItem(
        archive = archive
    )
  }

  /**
   * The archive name is always emitted. Whether a null value actually appears depends on the
   * writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawsRequestItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archive")
    integerAdapter.toJson(writer, value_.archive)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyDrawsRequestItem").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("archive")

  /**
   * javaObjectType yields the boxed Integer type, matching the nullable Int? property.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "archive")
}
