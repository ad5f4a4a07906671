/*
 * Converts RemotePowerspinFrequenciesAscendingByWheel to and from a JSON object with the keys w1,
 * w2 and w3, each holding an array. One list adapter, built from a parameterized List type, parses
 * every array as RemotePowerspinFrequenciesWheel entries. It keeps the input order as given.
 * Absent keys leave their list null, and unknown keys are skipped with their values. toJson
 * rejects a null object and writes w1, w2 and w3 in that order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RemotePowerspinFrequenciesAscendingByWheelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemotePowerspinFrequenciesAscendingByWheel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("w1", "w2", "w3")
  /**
   * All three wheels share this adapter, and it keeps the elements in the order they arrive.
   */
  private val listAdapter: JsonAdapter<List<RemotePowerspinFrequenciesWheel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemotePowerspinFrequenciesWheel::class.java), emptySet(), "w1")

  override fun fromJson(reader: JsonReader): RemotePowerspinFrequenciesAscendingByWheel {
    var w1: List<RemotePowerspinFrequenciesWheel>? = null
    var w2: List<RemotePowerspinFrequenciesWheel>? = null
    var w3: List<RemotePowerspinFrequenciesWheel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"w3":[],"w1":[{...}]} gives w1 one entry and w3 an empty list, while w2
      // stays null, which keeps an empty array distinct from a missing key.
      when (reader.selectName(options)) {
        0 -> w1 = listAdapter.fromJson(reader)
        1 -> w2 = listAdapter.fromJson(reader)
        2 -> w3 = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePowerspinFrequenciesAscendingByWheel(
        w1 = w1,
        w2 = w2,
        w3 = w3
    )
  }

  /**
   * Only the outer object must be non-null; a null wheel list is passed on to the list adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RemotePowerspinFrequenciesAscendingByWheel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("w1")
    listAdapter.toJson(writer, value_.w1)
    writer.name("w2")
    listAdapter.toJson(writer, value_.w2)
    writer.name("w3")
    listAdapter.toJson(writer, value_.w3)
    writer.endObject()
  }

  /**
   * 64 is 21 for the prefix, 42 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("RemotePowerspinFrequenciesAscendingByWheel").append(')')
    }
}
