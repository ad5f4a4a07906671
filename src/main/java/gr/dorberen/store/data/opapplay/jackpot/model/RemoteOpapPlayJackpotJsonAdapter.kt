/*
 * Converts RemoteOpapPlayJackpot to and from JSON with keys name and status. name is read by the
 * adapter Moshi returns for OpapPlayJackpotType. status is read by the adapter Moshi returns for
 * RemoteOpapPlayJackpotStatus. Both properties lack defaults, so absent keys simply leave them
 * null.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.opapplay.jackpot.entity.OpapPlayJackpotType

class RemoteOpapPlayJackpotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayJackpot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status")

  /**
   * How an unrecognised name string is handled depends on the adapter Moshi returns for
   * OpapPlayJackpotType, not on this class.
   */
  private val nullableOpapPlayJackpotTypeAdapter: JsonAdapter<OpapPlayJackpotType?> =
      moshi.adapter(OpapPlayJackpotType::class.java, emptySet(), "name")

  private val nullableRemoteOpapPlayJackpotStatusAdapter:
      JsonAdapter<RemoteOpapPlayJackpotStatus?> =
      moshi.adapter(RemoteOpapPlayJackpotStatus::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpot {
    var name: OpapPlayJackpotType? = null
    var status: RemoteOpapPlayJackpotStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "name" and index 1 is "status", matching their order in options. Any other key
      // yields -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> name = nullableOpapPlayJackpotTypeAdapter.fromJson(reader)
        1 -> status = nullableRemoteOpapPlayJackpotStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayJackpot(
        name = name,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayJackpot?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableOpapPlayJackpotTypeAdapter.toJson(writer, value.name)
    writer.name("status")
    nullableRemoteOpapPlayJackpotStatusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpot").append(')') }
}
