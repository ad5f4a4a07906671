/*
 * Reads and writes the rewards envelope, delegating the responseData object to the adapter Moshi
 * provides for RemoteOpapPlayRewardsData and skipping every other key.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayRewardsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayRewardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  /**
   * Looked up once at construction, so each parse reuses the same nested adapter instead of
   * resolving it again.
   */
  private val rewardsDataAdapter: JsonAdapter<RemoteOpapPlayRewardsData?> =
      moshi.adapter(RemoteOpapPlayRewardsData::class.java, emptySet(), "responseData")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayRewardsResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayRewardsResponse {
      var responseData: RemoteOpapPlayRewardsData? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A missing responseData key leaves the field null, and a repeated key keeps the
              // last object read.
              0 -> responseData = rewardsDataAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return RemoteOpapPlayRewardsResponse(
          responseData = responseData
      )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayRewardsResponse?) {
      // Only a null envelope is rejected; a null responseData is handed on to the nested adapter.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("responseData")
      rewardsDataAdapter.toJson(writer, value_.responseData)
      writer.endObject()
  }
}
