/*
 * Maps SpecialEvent.Tab to and from a JSON object with three fields: a required Title under title,
 * an optional list of market group codes and an optional pathName string. fromJson scans names
 * against the options table, skips unknown ones and constructs the Tab once the object is closed.
 * toJson always writes all three keys in that order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpecialEvent_TabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent.Tab>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "marketGroupCodes", "pathName")

  private val titleAdapter: JsonAdapter<SpecialEvent.Title> =
      moshi.adapter<SpecialEvent.Title>(SpecialEvent.Title::class.java, emptySet(), "title")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves an adapter for a
   * List of MarketGroupCode, and each array element is read as a MarketGroupCode object.
   */
  private val marketGroupCodesAdapter: JsonAdapter<List<SpecialEvent.MarketGroupCode>?> =
      moshi.adapter<List<SpecialEvent.MarketGroupCode>?>(Types.newParameterizedType(List::class.java,
      SpecialEvent.MarketGroupCode::class.java), emptySet(), "marketGroupCodes")

  private val pathNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "pathName")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SpecialEvent.Tab").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent.Tab {
    var title: SpecialEvent.Title? = null
    var marketGroupCodes: List<SpecialEvent.MarketGroupCode>? = null
    var pathName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = titleAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        // Unlike title, a null or absent marketGroupCodes is allowed and stays null, while an
        // empty array gives an empty list.
        1 -> marketGroupCodes = marketGroupCodesAdapter.fromJson(reader)
        2 -> pathName = pathNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpecialEvent.Tab(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        marketGroupCodes = marketGroupCodes,
        pathName = pathName
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpecialEvent.Tab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("marketGroupCodes")
    marketGroupCodesAdapter.toJson(writer, value_.marketGroupCodes)
    writer.name("pathName")
    pathNameAdapter.toJson(writer, value_.pathName)
    writer.endObject()
  }
}
