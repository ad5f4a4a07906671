/*
 * Converts a Vendors object to and from a JSON object with the keys count, total and items.
 * fromJson walks the object once, matches each key to an index in options, and hands its value to
 * a shared Int adapter or a List adapter. toJson writes the three keys back in a fixed order. Both
 * adapters come from the Moshi instance passed to the constructor, so how VendorItem entries are
 * read depends on what that Moshi can build.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```kotlin
 *     val count: kotlin.Int?
 *     val total: kotlin.Int?
 *     val items: kotlin.collections.List<gr.dorberen.network_common.model.reusable.VendorItem>?
 * ```
 */
public class VendorsJsonAdapter(moshi: Moshi) : JsonAdapter<Vendors>() {
  /**
   * Index order here (0 count, 1 total, 2 items) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "total", "items")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val vendorItemsAdapter: JsonAdapter<List<VendorItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VendorItem::class.java),
      emptySet(), "items")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vendors").append(')')
    }

  public override fun fromJson(reader: JsonReader): Vendors {
    var count: Int? = null
    var total: Int? = null
    var items: List<VendorItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, and a missing key leaves its field null,
      // which every field allows.
      when (reader.selectName(options)) {
        0 -> count = integerAdapter.fromJson(reader)
        1 -> total = integerAdapter.fromJson(reader)
        2 -> items = vendorItemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Vendors(
        count = count,
        total = total,
        items = items
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Vendors?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    integerAdapter.toJson(writer, value_.count)
    writer.name("total")
    integerAdapter.toJson(writer, value_.total)
    writer.name("items")
    vendorItemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
