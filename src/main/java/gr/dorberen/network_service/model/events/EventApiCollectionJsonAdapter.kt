/*
 * Converts EventApiCollection to and from JSON through Moshi's streaming reader and writer.
 * Reading walks the object's keys, matches each against a fixed name table and hands the value to
 * the adapter for that field's type. It skips unknown keys and builds the object from whatever it
 * found. Writing emits every field under its JSON name in a fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EventApiCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventApiCollection>() {
  /**
   * Positions here are the indices selectName returns, and they must stay aligned with the when
   * branches in fromJson: 0 id through 4 displayOrder.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "marketIds",
      "marketCount", "displayOrder")

  /**
   * Shared by id and name.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val marketIdsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "marketIds")

  /**
   * The boxed Integer type lets a JSON null decode to a Kotlin null; shared by marketCount and
   * displayOrder.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "marketCount")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventApiCollection").append(')') }

  override fun fromJson(reader: JsonReader): EventApiCollection {
    var id: String? = null
    var name: String? = null
    var marketIds: List<String>? = null
    var marketCount: Int? = null
    var displayOrder: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Yields the matching index from options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> marketIds = marketIdsAdapter.fromJson(reader)
        3 -> marketCount = integerAdapter.fromJson(reader)
        4 -> displayOrder = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input leave their field null; a repeated key keeps its last value.
    return EventApiCollection(
        id = id,
        name = name,
        marketIds = marketIds,
        marketCount = marketCount,
        displayOrder = displayOrder
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventApiCollection?) {
    // Top-level nulls are refused here, so callers needing them must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("marketIds")
    marketIdsAdapter.toJson(writer, value_.marketIds)
    writer.name("marketCount")
    integerAdapter.toJson(writer, value_.marketCount)
    writer.name("displayOrder")
    integerAdapter.toJson(writer, value_.displayOrder)
    writer.endObject()
  }
}
