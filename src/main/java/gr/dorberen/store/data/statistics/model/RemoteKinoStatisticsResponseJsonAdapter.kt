/*
 * Reads and writes RemoteKinoStatisticsResponse with Moshi, mapping the JSON keys numsInfo,
 * numsInfoBonusRepeats and numsInfoBonusDelays to the fields of the same name. Each key has its
 * own sub-adapter, looked up once when this adapter is built and reused on every call. fromJson
 * fills only the keys it meets, so missing ones stay null, while toJson names all three every
 * time.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteKinoStatisticsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteKinoStatisticsResponse>() {
  /**
   * selectName returns the index in this list, from 0 for numsInfo to 2 for numsInfoBonusDelays,
   * and the when branches below must match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("numsInfo", "numsInfoBonusRepeats", "numsInfoBonusDelays")
  private val numsInfoAdapter: JsonAdapter<RemoteNumbersInfo?> = moshi.adapter(RemoteNumbersInfo::class.java, emptySet(), "numsInfo")
  private val numsInfoBonusRepeatsAdapter: JsonAdapter<RemoteNumberBonusRepeats?> = moshi.adapter(RemoteNumberBonusRepeats::class.java, emptySet(), "numsInfoBonusRepeats")
  private val numsInfoBonusDelaysAdapter: JsonAdapter<RemoteNumberBonusDelays?> = moshi.adapter(RemoteNumberBonusDelays::class.java, emptySet(), "numsInfoBonusDelays")

  override fun fromJson(reader: JsonReader): RemoteKinoStatisticsResponse {
    reader.beginObject()
    var numsInfo: RemoteNumbersInfo? = null
    var numsInfoBonusRepeats: RemoteNumberBonusRepeats? = null
    var numsInfoBonusDelays: RemoteNumberBonusDelays? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> numsInfo = numsInfoAdapter.fromJson(reader)
        1 -> numsInfoBonusRepeats = numsInfoBonusRepeatsAdapter.fromJson(reader)
        2 -> numsInfoBonusDelays = numsInfoBonusDelaysAdapter.fromJson(reader)
        -1 -> { 
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteKinoStatisticsResponse(
            numsInfo = numsInfo,
            numsInfoBonusRepeats = numsInfoBonusRepeats,
            numsInfoBonusDelays = numsInfoBonusDelays
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteKinoStatisticsResponse?) {
    // A null response is rejected here, so callers that may hold null must use nullSafe() on this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numsInfo")
    numsInfoAdapter.toJson(writer, value_.numsInfo)
    writer.name("numsInfoBonusRepeats")
    numsInfoBonusRepeatsAdapter.toJson(writer, value_.numsInfoBonusRepeats)
    writer.name("numsInfoBonusDelays")
    numsInfoBonusDelaysAdapter.toJson(writer, value_.numsInfoBonusDelays)
    writer.endObject()
  }

  /**
   * The capacity 50 is exactly 21 characters for GeneratedJsonAdapter( plus 28 for the class name
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(50).append("GeneratedJsonAdapter(").append("RemoteKinoStatisticsResponse").append(')').toString()
}
