/*
 * Reads and writes RemoteWinDetails as a flat object with three numeric keys, all handled by one
 * shared nullable Double adapter resolved at construction. fromJson fills fields by key in any
 * order and skips unknown keys. toJson emits all three keys in a fixed order.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteWinDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteWinDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grossAmount", "netAmount", "taxAmount")

  /**
   * Only the "grossAmount" label is given at lookup, yet this same instance also reads and writes
   * netAmount and taxAmount.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "grossAmount")

  public override fun fromJson(reader: JsonReader): RemoteWinDetails {
    var grossAmount: Double? = null
    var netAmount: Double? = null
    var taxAmount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"taxAmount":1.5,"grossAmount":10.0}, index 2 sets taxAmount to 1.5, index 0 sets
      // grossAmount to 10.0, and netAmount stays null.
      when (reader.selectName(options)) {
        0 -> grossAmount = nullableDoubleAdapter.fromJson(reader)
        1 -> netAmount = nullableDoubleAdapter.fromJson(reader)
        2 -> taxAmount = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteWinDetails(
        grossAmount = grossAmount,
        netAmount = netAmount,
        taxAmount = taxAmount,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteWinDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossAmount")
    nullableDoubleAdapter.toJson(writer, value_.grossAmount)
    writer.name("netAmount")
    nullableDoubleAdapter.toJson(writer, value_.netAmount)
    writer.name("taxAmount")
    nullableDoubleAdapter.toJson(writer, value_.taxAmount)
    writer.endObject()
  }

  /**
   * 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for
   * "RemoteWinDetails" and 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RemoteWinDetails").append(')')
  }
}
