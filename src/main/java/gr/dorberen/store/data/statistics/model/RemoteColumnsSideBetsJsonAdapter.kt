/*
 * Converts RemoteColumnsSideBets to and from JSON for Moshi, with one key, "columnItem". The list
 * is read and written through an adapter built for List<RemoteColumnItem>, which hands each
 * element to the RemoteColumnItem adapter. Any other key is skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
internal class RemoteColumnsSideBetsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteColumnsSideBets>() {
  private val options: JsonReader.Options = JsonReader.Options.of("columnItem")
  /**
   * Types.newParameterizedType keeps the element type, so the list's entries become
   * RemoteColumnItem objects rather than raw maps.
   */
  private val columnItemAdapter: JsonAdapter<List<RemoteColumnItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteColumnItem::class.java),
      setOf(), "columnItem")

  @Suppress("UnusedEquals")
  override fun fromJson(reader: JsonReader): RemoteColumnsSideBets {
    var columnItem: kotlin.collections.List<gr.dorberen.store.data.statistics.model.RemoteColumnItem>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key is absent, the list stays null rather than empty.
          columnItem = columnItemAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteColumnsSideBets(
      columnItem = columnItem
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteColumnsSideBets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columnItem")
    columnItemAdapter.toJson(writer, value_.columnItem)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "RemoteColumnsSideBets" + ")"
  }
}
