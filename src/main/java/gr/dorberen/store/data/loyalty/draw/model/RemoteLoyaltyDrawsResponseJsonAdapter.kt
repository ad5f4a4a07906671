/*
 * Converts RemoteLoyaltyDrawsResponse to and from a JSON object whose draws key holds an array.
 * Each element is handled by the list adapter, which in turn uses the adapter Moshi provides for
 * RemoteLoyaltyDraw.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RemoteLoyaltyDrawsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDrawsResponse>() {
  override fun fromJson(reader: JsonReader): RemoteLoyaltyDrawsResponse {
    // A missing draws key leaves the property null, not an empty list.
    var draws: List<RemoteLoyaltyDraw>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> draws = listOfAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyDrawsResponse(
        draws = draws
    )
  }

  /**
   * Throws for a null response object, but the draws list inside it may still be null.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDrawsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("draws")
    listOfAdapter.toJson(writer, value_.draws)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyDrawsResponse").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("draws")

  /**
   * Built once per adapter instance from the parameterized List<RemoteLoyaltyDraw> type.
   */
  private val listOfAdapter: JsonAdapter<List<RemoteLoyaltyDraw>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLoyaltyDraw::class.java), emptySet(),
      "draws")
}
