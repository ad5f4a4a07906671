/*
 * Reads and writes a RemoteNumbersInfo as a JSON object holding one numInfo key. The whole list is
 * handed to a Moshi list adapter, which parses each element as a RemoteNumberItem. Other keys are
 * skipped, and the list stays null if the key is absent. toJson refuses a null object but passes a
 * null list on to the list adapter.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RemoteNumbersInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteNumbersInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numInfo")
  /**
   * The parameterized List type lets Moshi build an adapter for the elements, so every element is
   * parsed as a RemoteNumberItem rather than as a plain map.
   */
  private val numInfoAdapter: JsonAdapter<List<RemoteNumberItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteNumberItem::class.java),
      emptySet(), "numInfo")

  override fun fromJson(reader: JsonReader): RemoteNumbersInfo {
    var numInfo: List<RemoteNumberItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> numInfo = numInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace and must follow the loop, or the next read would start
    // inside this object.
    reader.endObject()
    return RemoteNumbersInfo(
        numInfo = numInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteNumbersInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numInfo")
    numInfoAdapter.toJson(writer, value_.numInfo)
    writer.endObject()
  }

  /**
   * The capacity 39 is 21 for the prefix, 17 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteNumbersInfo").append(')')
    }
}
