/*
 * Converts Stats to and from a JSON object with one required items array of MenuItem values.
 * Element parsing is left to whatever adapter Moshi supplies for List<MenuItem>, which is created
 * once per StatsJsonAdapter. fromJson skips unknown keys and throws if items is null or never
 * appears. toJson writes only items and throws on a null Stats.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StatsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Stats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val menuItemListAdapter: JsonAdapter<List<MenuItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItem::class.java), emptySet(),
      "items")

  override fun fromJson(reader: JsonReader): Stats {
    var items: List<MenuItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty items array is accepted; only a JSON null for this key is rejected here.
        0 -> items = menuItemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Stats(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Stats?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    menuItemListAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stats").append(')') }
}
