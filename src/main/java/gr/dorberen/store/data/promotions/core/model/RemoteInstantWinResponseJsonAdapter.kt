/*
 * Converts the paged RemoteInstantWinResponse to and from JSON through Moshi. Five paging counters
 * share one nullable Int adapter. The item list uses a List adapter that decodes each element with
 * the adapter Moshi finds for RemoteInstantWin. fromJson collects values by option index until the
 * object ends and then builds the response. toJson writes the six keys in the option order.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteInstantWinResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteInstantWinResponse>() {
  /**
   * Option indexes 0 to 5 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNumber", "pagesAvailable",
      "numberOfElements", "totalElements", "pageSize", "pageItems")

  /**
   * This single adapter decodes pageNumber, pagesAvailable, numberOfElements, totalElements and
   * pageSize.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageNumber")

  /**
   * The parameterized type lets Moshi resolve List<RemoteInstantWin> as a whole. An absent or null
   * pageItems stays null, while an empty array decodes to an empty list.
   */
  private val nullableListOfInstantWinAdapter: JsonAdapter<List<RemoteInstantWin>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteInstantWin::class.java),
      emptySet(), "pageItems")

  /**
   * The capacity 46 is 21 characters for the prefix, 24 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteInstantWinResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteInstantWinResponse {
    // These stay null for keys the input omits, and a repeated key keeps its last value.
    var pageNumber: Int? = null
    var pagesAvailable: Int? = null
    var numberOfElements: Int? = null
    var totalElements: Int? = null
    var pageSize: Int? = null
    var pageItems: List<RemoteInstantWin>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pageNumber = nullableIntAdapter.fromJson(reader)
        1 -> pagesAvailable = nullableIntAdapter.fromJson(reader)
        2 -> numberOfElements = nullableIntAdapter.fromJson(reader)
        3 -> totalElements = nullableIntAdapter.fromJson(reader)
        4 -> pageSize = nullableIntAdapter.fromJson(reader)
        5 -> pageItems = nullableListOfInstantWinAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteInstantWinResponse(
        pageNumber = pageNumber,
        pagesAvailable = pagesAvailable,
        numberOfElements = numberOfElements,
        totalElements = totalElements,
        pageSize = pageSize,
        pageItems = pageItems
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteInstantWinResponse?) {
    // A null response throws here instead of being written as JSON null; only a nullSafe wrapper
    // accepts null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names go out in the same order as the options. Whether a null value's name appears depends
    // on the writer's serializeNulls setting.
    writer.name("pageNumber")
    nullableIntAdapter.toJson(writer, value_.pageNumber)
    writer.name("pagesAvailable")
    nullableIntAdapter.toJson(writer, value_.pagesAvailable)
    writer.name("numberOfElements")
    nullableIntAdapter.toJson(writer, value_.numberOfElements)
    writer.name("totalElements")
    nullableIntAdapter.toJson(writer, value_.totalElements)
    writer.name("pageSize")
    nullableIntAdapter.toJson(writer, value_.pageSize)
    writer.name("pageItems")
    nullableListOfInstantWinAdapter.toJson(writer, value_.pageItems)
    writer.endObject()
  }
}
