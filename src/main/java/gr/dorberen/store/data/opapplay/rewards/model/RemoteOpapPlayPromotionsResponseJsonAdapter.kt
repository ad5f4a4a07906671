/*
 * Reads and writes RemoteOpapPlayPromotionsResponse with Moshi, keeping only the responseData key
 * and handing its value to a Map<String, Any> adapter looked up once from the Moshi instance.
 * fromJson walks the object once, so a missing key leaves responseData null and a repeated key
 * keeps its last value. toJson always emits that single key.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayPromotionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayPromotionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseData")

  /**
   * Values typed Any come from Moshi's standard Object adapter, so JSON numbers inside the map
   * arrive as Double; for example, 5 becomes 5.0.
   */
  private val responseDataAdapter: JsonAdapter<Map<String, Any>?> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
          "responseData")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayPromotionsResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPromotionsResponse {
      var responseData: Map<String, Any>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> responseData = responseDataAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return RemoteOpapPlayPromotionsResponse(
          responseData = responseData
      )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayPromotionsResponse?) {
      if (value_ == null) {
          // Only a null wrapper is rejected here; a null responseData inside a non-null value is
          // passed on to the map adapter.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("responseData")
      responseDataAdapter.toJson(writer, value_.responseData)
      writer.endObject()
  }
}
