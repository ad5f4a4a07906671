/*
 * Maps the code key of a JSON object to a RemoteFreeGameCashOutResponse and back. In both
 * directions the value itself is handled by the adapter Moshi supplies for FreeGameCashOutStatus,
 * and any other key is skipped.
 */
package gr.dorberen.store.data.freegame.cashout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashOutStatus

class RemoteFreeGameCashOutResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameCashOutResponse>() {
  /**
   * Only one key is recognised, so selectName yields 0 or -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val statusAdapter: JsonAdapter<FreeGameCashOutStatus?> =
      moshi.adapter<FreeGameCashOutStatus?>(FreeGameCashOutStatus::class.java, emptySet(), "code")

  override fun fromJson(reader: JsonReader): RemoteFreeGameCashOutResponse {
    // Holds the code value, which stays null when the key is missing or null; nothing here rejects
    // that case.
    var status: FreeGameCashOutStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code
          status = statusAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCashOutResponse(
        code = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCashOutResponse?) {
    // Input must be non-null; callers that need null support wrap this adapter with nullSafe(), as
    // the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    statusAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameCashOutResponse").append(')')
    }
}
