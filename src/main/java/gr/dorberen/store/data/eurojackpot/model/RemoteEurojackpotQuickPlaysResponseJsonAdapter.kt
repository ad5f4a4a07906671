/*
 * Maps the quick-play response object to RemoteEurojackpotQuickPlaysResponse and back through
 * Moshi. fromJson reads code with an Int adapter and passes the quickplays array to a list
 * adapter, which handles each element with the adapter Moshi supplies for
 * RemoteEurojackpotQuickPLay. Any other keys are skipped. toJson writes code first, then
 * quickplays.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteEurojackpotQuickPlaysResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteEurojackpotQuickPlaysResponse>() {
  /**
   * Index 0 is code and index 1 is quickplays, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "quickplays")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val quickPlaysAdapter: JsonAdapter<List<RemoteEurojackpotQuickPLay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteEurojackpotQuickPLay::class.java), emptySet(), "quickPlays")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteEurojackpotQuickPlaysResponse"})"

  override fun fromJson(reader: JsonReader): RemoteEurojackpotQuickPlaysResponse {
    // Both values start null: {"code":200} gives code 200 and quickPlays null, and {} gives both
    // null.
    var code: Int? = null
    var quickPlays: List<RemoteEurojackpotQuickPLay>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader)
        1 -> quickPlays = quickPlaysAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteEurojackpotQuickPlaysResponse(
        code = code,
        quickPlays = quickPlays
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteEurojackpotQuickPlaysResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The list is written under the key quickplays, not the property name quickPlays, so the
    // output can be read back by fromJson.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("quickplays")
    quickPlaysAdapter.toJson(writer, value_.quickPlays)
    writer.endObject()
  }
}
