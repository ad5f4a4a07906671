/*
 * Reads and writes RemoteNumberBonusDelays, an object with a single key numInfoBonusDelays that
 * holds a list of RemoteNumberItem. The list adapter is obtained from Moshi once at construction
 * and used for both reading and writing.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteNumberBonusDelaysJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNumberBonusDelays>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numInfoBonusDelays")
  /**
   * The parameterized List<RemoteNumberItem> type is built because List::class.java alone carries
   * no element type, and Moshi needs the element type to choose the item adapter.
   */
  private val numInfoBonusDelaysAdapter: JsonAdapter<List<RemoteNumberItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNumberItem::class.java), emptySet(), "numInfoBonusDelays")

  override fun fromJson(reader: JsonReader): RemoteNumberBonusDelays {
    reader.beginObject()
    var numInfoBonusDelays: List<RemoteNumberItem>? = null
    // An empty object, or one with only unknown keys, yields a RemoteNumberBonusDelays whose list
    // is null rather than empty.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> numInfoBonusDelays = numInfoBonusDelaysAdapter.fromJson(reader)
        -1 -> { 
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteNumberBonusDelays(
            numInfoBonusDelays = numInfoBonusDelays
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteNumberBonusDelays?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numInfoBonusDelays")
    numInfoBonusDelaysAdapter.toJson(writer, value_.numInfoBonusDelays)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(").append("RemoteNumberBonusDelays").append(')').toString()
}
