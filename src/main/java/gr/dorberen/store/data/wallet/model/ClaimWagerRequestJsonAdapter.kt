/*
 * Maps a JSON object with an optional "isecure" array of numbers to ClaimWagerRequest and back,
 * delegating the array to a list adapter fetched from Moshi once at construction.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ClaimWagerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimWagerRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isecure")

  /**
   * The element type is the boxed Long, since a generic List cannot hold the primitive type.
   */
  private val listAdapter: JsonAdapter<List<Long>?> = moshi.adapter<List<Long>?>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "isecure")

  /**
   * Capacity 39 is the text length: 21 for the prefix, 17 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ClaimWagerRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ClaimWagerRequest {
    var ids: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent or null "isecure" leaves ids null, and no error is raised.
        0 -> ids = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClaimWagerRequest(
        isecure = ids
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClaimWagerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isecure")
    listAdapter.toJson(writer, value_.isecure)
    writer.endObject()
  }
}
