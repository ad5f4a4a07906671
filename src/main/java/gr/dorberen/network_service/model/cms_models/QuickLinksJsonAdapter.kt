/*
 * Reads and writes QuickLinks as a JSON object with the keys items and name. Items goes through a
 * List<MenuItem> adapter built from Moshi, and name goes through a String adapter. Unlike name,
 * items is mandatory: fromJson fails if it is missing or null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuickLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuickLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "name")

  /**
   * Moshi builds this adapter from the parameterized type List<MenuItem>, so each element is
   * decoded by the adapter Moshi has for MenuItem.
   */
  private val menuItemListAdapter: JsonAdapter<List<MenuItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItem::class.java), emptySet(),
      "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): QuickLinks? {
    var items: List<MenuItem>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for items is rejected here, where it is read, rather than by the missing-key
        // check below.
        0 -> items = menuItemListAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        1 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the items key never appeared, items is still null here. The read then fails with a
    // missing-property error after the whole object has been consumed.
    return QuickLinks(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuickLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    menuItemListAdapter.toJson(writer, value_.items)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("QuickLinks").append(')')
  }
}
