/*
 * Converts TipsterStoreRequest to and from a JSON object with a single store_id key. storeId has
 * no default, so fromJson needs no mask. It passes null straight to the constructor when the key
 * is absent or its value is JSON null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TipsterStoreRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterStoreRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("store_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "storeId")

  /**
   * Capacity 41 equals the output length: a 21-character prefix, a 19-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TipsterStoreRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TipsterStoreRequest {
      var storeId: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            storeId = nullableStringAdapter.fromJson(reader)
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return TipsterStoreRequest(
          storeId = storeId
      )
  }

  /**
   * Writes store_id even when storeId is null; the nullable adapter emits a JSON null, which the
   * writer may drop if it does not serialize nulls.
   */
  override fun toJson(writer: JsonWriter, `value`: TipsterStoreRequest?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("store_id")
      nullableStringAdapter.toJson(writer, value.storeId)
      writer.endObject()
  }
}
