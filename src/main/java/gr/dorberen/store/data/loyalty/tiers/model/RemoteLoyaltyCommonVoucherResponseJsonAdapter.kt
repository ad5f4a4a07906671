/*
 * Reads and writes RemoteLoyaltyCommonVoucherResponse, whose only key is vouchers, a JSON array of
 * numbers. The array goes through a List<Float> adapter that Moshi builds once in the constructor.
 * Any other key is skipped.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("KotlinConstantConditions")
internal class RemoteLoyaltyCommonVoucherResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyCommonVoucherResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("vouchers")

  /**
   * Float uses its boxed type because a List cannot hold primitives, and the parameterized type
   * lets Moshi pick its collection adapter for the elements.
   */
  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(), "vouchers")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyCommonVoucherResponse {
    var vouchers: List<Float>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If vouchers is missing the response still builds, with a null list. An empty array gives
        // an empty list.
        0 -> vouchers = listOfFloatAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyCommonVoucherResponse(
      vouchers = vouchers
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCommonVoucherResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vouchers")
    listOfFloatAdapter.toJson(writer, value_.vouchers)
    writer.endObject()
  }

  override fun toString(): String = buildString(
    (22 + "RemoteLoyaltyCommonVoucherResponse".length)
  ) {
    append("GeneratedJsonAdapter(").append("RemoteLoyaltyCommonVoucherResponse")
        .append(')')
  }
}
