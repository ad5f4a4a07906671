/*
 * Reads and writes RemotePaging as a JSON object. fromJson walks the keys one at a time, maps each
 * to an index through options, and decodes it with a String adapter for the two links or a Long
 * adapter for the four counts. It builds the object only after endObject has consumed the closing
 * brace. A missing key leaves its property null, and an unknown key is skipped whole. toJson emits
 * all six keys in declaration order through the same two adapters.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePagingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePaging>() {
  /**
   * These positions must match the when branches in fromJson; totalRowCount, for instance, is
   * index 5, and reordering the list without the branches would swap properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "next",
      "previous",
      "pageNumber",
      "pagesAvailable",
      "pageSize",
      "totalRowCount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "next")

  /**
   * Asking for the boxed Long class lets page counts stay null when the JSON gives no number.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "pageNumber")

  /**
   * The capacity 34 is the exact string length: 21 characters for the prefix with its parenthesis,
   * 12 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RemotePaging").append(')')
  }

  override fun fromJson(reader: JsonReader): RemotePaging {
    var next: String? = null
    var previous: String? = null
    var pageNumber: Long? = null
    var pagesAvailable: Long? = null
    var pageSize: Long? = null
    var totalRowCount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is assigned twice, so the later value wins.
      when (reader.selectName(options)) {
        0 -> next = stringAdapter.fromJson(reader)
        1 -> previous = stringAdapter.fromJson(reader)
        2 -> pageNumber = longAdapter.fromJson(reader)
        3 -> pagesAvailable = longAdapter.fromJson(reader)
        4 -> pageSize = longAdapter.fromJson(reader)
        5 -> totalRowCount = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaging(
        next = next,
        previous = previous,
        pageNumber = pageNumber,
        pagesAvailable = pagesAvailable,
        pageSize = pageSize,
        totalRowCount = totalRowCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePaging?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.name("previous")
    stringAdapter.toJson(writer, value_.previous)
    writer.name("pageNumber")
    longAdapter.toJson(writer, value_.pageNumber)
    writer.name("pagesAvailable")
    longAdapter.toJson(writer, value_.pagesAvailable)
    writer.name("pageSize")
    longAdapter.toJson(writer, value_.pageSize)
    writer.name("totalRowCount")
    longAdapter.toJson(writer, value_.totalRowCount)
    writer.endObject()
  }
}
