/*
 * Converts a single exclusion entry between JSON and RemoteOpapPlayPlayerExclusion. The two Long
 * fields share one nested adapter, and exclusionType is decoded by whatever adapter Moshi returns
 * for OpapPlayExclusionType. fromJson keeps the values in locals and builds the entry after
 * endObject. As a result, keys may appear in any order, a repeated key overwrites the earlier
 * value, and a missing key stays null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.opapplay.exclusion.entity.OpapPlayExclusionType

class RemoteOpapPlayPlayerExclusionJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteOpapPlayPlayerExclusion>() {
  /**
   * selectName returns positions 0, 1 and 2 from this list, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate",
      "exclusionType")

  /**
   * startDate and endDate both use this adapter because both are nullable Long; the startDate
   * argument does not stop endDate from using it.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "startDate")

  private val exclusionTypeAdapter: JsonAdapter<OpapPlayExclusionType?> =
      moshi.adapter(OpapPlayExclusionType::class.java, emptySet(), "exclusionType")

  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerExclusion").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerExclusion {
    var startDate: Long? = null
    var endDate: Long? = null
    var exclusionType: OpapPlayExclusionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startDate = longAdapter.fromJson(reader)
        1 -> endDate = longAdapter.fromJson(reader)
        2 -> exclusionType = exclusionTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayPlayerExclusion(
        startDate = startDate,
        endDate = endDate,
        exclusionType = exclusionType
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayPlayerExclusion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    longAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    longAdapter.toJson(writer, value.endDate)
    writer.name("exclusionType")
    exclusionTypeAdapter.toJson(writer, value.exclusionType)
    writer.endObject()
  }
}
