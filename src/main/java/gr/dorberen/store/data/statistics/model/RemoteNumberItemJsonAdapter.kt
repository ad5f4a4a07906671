/*
 * Converts a RemoteNumberItem to and from a JSON object with the keys sign, repeats and delays
 * through Moshi. fromJson takes the keys in any order, skips unknown ones and leaves absent keys
 * null. toJson writes all three keys in a fixed order. One Long adapter serves both repeats and
 * delays.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteNumberItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteNumberItem>() {
  /**
   * The positions here, sign 0, repeats 1 and delays 2, are the indices matched in fromJson, so
   * reordering this list changes which field gets which value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sign", "repeats", "delays")
  private val signAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sign")
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "repeats")

  override fun fromJson(reader: JsonReader): RemoteNumberItem {
    var sign: Int? = null
    var repeats: Long? = null
    var delays: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"delays":5,"x":1} sets delays to 5 and skips x, which leaves sign and
      // repeats null; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> sign = signAdapter.fromJson(reader)
        1 -> repeats = longAdapter.fromJson(reader)
        2 -> delays = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteNumberItem(
        sign = sign,
        repeats = repeats,
        delays = delays
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteNumberItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sign")
    signAdapter.toJson(writer, value_.sign)
    writer.name("repeats")
    longAdapter.toJson(writer, value_.repeats)
    writer.name("delays")
    longAdapter.toJson(writer, value_.delays)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RemoteNumberItem").append(')')
    }
}
