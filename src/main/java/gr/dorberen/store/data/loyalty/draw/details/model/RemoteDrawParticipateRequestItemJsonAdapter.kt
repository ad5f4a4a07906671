/*
 * Converts RemoteDrawParticipateRequestItem to and from JSON with two delegates from Moshi: a
 * String adapter for "id" and an Int adapter for "participate".
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteDrawParticipateRequestItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteDrawParticipateRequestItem>() {
  /**
   * selectName returns 0 for "id" and 1 for "participate", matching the branches in fromJson; any
   * other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "participate")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "id")

  private val participateAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "participate")

  override fun fromJson(reader: JsonReader): RemoteDrawParticipateRequestItem {
    var id: String? = null
    var participate: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Both fields are optional: an absent key leaves its local null, and a duplicate key keeps
      // the value read last.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> participate = participateAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteDrawParticipateRequestItem(
        id = id,
        participate = participate,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteDrawParticipateRequestItem?) {
    // Null input throws instead of producing JSON null; otherwise toJson names both keys in a
    // fixed order, id first, then participate.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("participate")
    participateAdapter.toJson(writer, value_.participate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteDrawParticipateRequestItem"})"
}
