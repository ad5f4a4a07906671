/*
 * Converts FireblazeAmounts to and from a JSON object keyed gross, net and tax. Reading walks the
 * object key by key, fills three nullable locals and builds the data class only after the closing
 * brace is consumed. Writing always emits the three keys in that fixed order.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FireblazeAmountsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FireblazeAmounts>() {
  /**
   * selectName returns the position in this list, so 0, 1 and 2 map to gross, net and tax in
   * fromJson below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gross", "net", "tax")

  /**
   * One boxed-Double adapter serves all three fields, and a JSON null reads back as null; the
   * trailing name only labels the lookup.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "gross")

  public override fun fromJson(reader: JsonReader): FireblazeAmounts {
    var gross: Double? = null
    var net: Double? = null
    var tax: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gross = nullableDoubleAdapter.fromJson(reader)
        1 -> net = nullableDoubleAdapter.fromJson(reader)
        2 -> tax = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys stay null, and a repeated key keeps its last value, e.g. gross 1.0 then gross
    // 2.0 yields 2.0.
    return FireblazeAmounts(gross, net, tax)
  }

  public override fun toJson(writer: JsonWriter, value_: FireblazeAmounts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gross")
    nullableDoubleAdapter.toJson(writer, value_.gross)
    writer.name("net")
    nullableDoubleAdapter.toJson(writer, value_.net)
    writer.name("tax")
    nullableDoubleAdapter.toJson(writer, value_.tax)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length of GeneratedJsonAdapter(FireblazeAmounts): 21 + 16 + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FireblazeAmounts").append(')')
    }
}
