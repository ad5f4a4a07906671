/*
 * Reads and writes RemoteNumberBonusRepeats, whose only JSON key, numInfoBonusRepeats, holds a
 * list of RemoteNumberItem. A single list adapter, fetched from Moshi when this adapter is
 * created, decodes and encodes that list.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteNumberBonusRepeatsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNumberBonusRepeats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numInfoBonusRepeats")
  /**
   * Types.newParameterizedType keeps the RemoteNumberItem element type, which List::class.java
   * alone would lose, so Moshi can pick the item adapter.
   */
  private val numInfoBonusRepeatsAdapter: JsonAdapter<List<RemoteNumberItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNumberItem::class.java), emptySet(), "numInfoBonusRepeats")

  override fun fromJson(reader: JsonReader): RemoteNumberBonusRepeats {
    reader.beginObject()
    var numInfoBonusRepeats: List<RemoteNumberItem>? = null
    // If numInfoBonusRepeats never appears, the loop ends with the list still null, and the result
    // carries null rather than an empty list.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> numInfoBonusRepeats = numInfoBonusRepeatsAdapter.fromJson(reader)
        -1 -> { 
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteNumberBonusRepeats(
            numInfoBonusRepeats = numInfoBonusRepeats
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteNumberBonusRepeats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numInfoBonusRepeats")
    numInfoBonusRepeatsAdapter.toJson(writer, value_.numInfoBonusRepeats)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(46).append("GeneratedJsonAdapter(").append("RemoteNumberBonusRepeats").append(')').toString()
}
