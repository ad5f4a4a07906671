/*
 * Converts PopularsApiItem to and from JSON, matching keys against a fixed options table and
 * delegating each value to one of two child adapters built from the Moshi instance. fromJson
 * gathers values into locals, accepts any subset of keys, skips unknown ones and then constructs
 * the item. toJson writes all sixteen properties in declaration order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PopularsApiItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PopularsApiItem>() {
  /**
   * Sixteen names are indexed 0 to 15, and the when branches in fromJson rely on these positions;
   * for example, priority is 5 and eventId is 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "categoryName", "id",
      "img", "name", "priority", "sportId", "sportName", "sportRefRecordId", "title",
      "tournamentRefRecordId", "tournamentId", "type", "url", "marketId", "eventId")

  /**
   * A single String adapter decodes and encodes all fifteen string properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, which can read and write null to
   * match the Int? property.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "priority")

  override fun fromJson(reader: JsonReader): PopularsApiItem {
    var categoryId: String? = null
    var categoryName: String? = null
    var id: String? = null
    var img: String? = null
    var name: String? = null
    var priority: Int? = null
    var sportId: String? = null
    var sportName: String? = null
    var sportRefRecordId: String? = null
    var title: String? = null
    var tournamentRefRecordId: String? = null
    var tournamentId: String? = null
    var type: String? = null
    var url: String? = null
    var marketId: String? = null
    var eventId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options. Repeated keys overwrite, so {"id":"a","id":"b"} yields
      // an id of "b".
      when (reader.selectName(options)) {
        0 -> categoryId = stringAdapter.fromJson(reader)
        1 -> categoryName = stringAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        3 -> img = stringAdapter.fromJson(reader)
        4 -> name = stringAdapter.fromJson(reader)
        5 -> priority = intAdapter.fromJson(reader)
        6 -> sportId = stringAdapter.fromJson(reader)
        7 -> sportName = stringAdapter.fromJson(reader)
        8 -> sportRefRecordId = stringAdapter.fromJson(reader)
        9 -> title = stringAdapter.fromJson(reader)
        10 -> tournamentRefRecordId = stringAdapter.fromJson(reader)
        11 -> tournamentId = stringAdapter.fromJson(reader)
        12 -> type = stringAdapter.fromJson(reader)
        13 -> url = stringAdapter.fromJson(reader)
        14 -> marketId = stringAdapter.fromJson(reader)
        15 -> eventId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the value of an unknown key even when it is a nested object or
          // array, so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Since no property is required, an empty object {} produces an item whose sixteen fields are
    // all null.
    return PopularsApiItem(
        categoryId = categoryId,
        categoryName = categoryName,
        id = id,
        img = img,
        name = name,
        priority = priority,
        sportId = sportId,
        sportName = sportName,
        sportRefRecordId = sportRefRecordId,
        title = title,
        tournamentRefRecordId = tournamentRefRecordId,
        tournamentId = tournamentId,
        type = type,
        url = url,
        marketId = marketId,
        eventId = eventId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PopularsApiItem?) {
    if (value_ == null) {
      // A null item cannot be written directly; wrapping with nullSafe handles null before this
      // method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("priority")
    // Each null property is handed to its child adapter; whether its key then appears in the
    // output depends on the writer's serializeNulls setting.
    intAdapter.toJson(writer, value_.priority)
    writer.name("sportId")
    stringAdapter.toJson(writer, value_.sportId)
    writer.name("sportName")
    stringAdapter.toJson(writer, value_.sportName)
    writer.name("sportRefRecordId")
    stringAdapter.toJson(writer, value_.sportRefRecordId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("tournamentRefRecordId")
    stringAdapter.toJson(writer, value_.tournamentRefRecordId)
    writer.name("tournamentId")
    stringAdapter.toJson(writer, value_.tournamentId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("marketId")
    stringAdapter.toJson(writer, value_.marketId)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }

  /**
   * The capacity 37 is the 21-character prefix, the 15-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PopularsApiItem").append(')') }
}
