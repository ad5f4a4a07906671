/*
 * Reads and writes RemoteRealMoney using the key "winDetails" and the capitalised keys "Type" and
 * "Value", so two of the three JSON keys are spelled differently from their properties. Nested
 * winDetails objects go to the adapter Moshi resolves for RemoteWinDetails. Unknown keys are
 * skipped, and a missing key leaves its field null.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteRealMoneyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteRealMoney>() {
  /**
   * Keys must match exactly: a payload using lowercase "type" or "value" hits the -1 branch and
   * leaves type and value null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("winDetails", "Type", "Value")

  private val nullableRemoteWinDetailsAdapter: JsonAdapter<RemoteWinDetails?> =
      moshi.adapter(RemoteWinDetails::class.java, emptySet(), "winDetails")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * javaObjectType selects the boxed java.lang.Double type so the adapter's type admits null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  public override fun fromJson(reader: JsonReader): RemoteRealMoney {
    var winDetails: RemoteWinDetails? = null
    var type: String? = null
    var `value`: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> winDetails = nullableRemoteWinDetailsAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> `value` = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteRealMoney(
        winDetails = winDetails,
        type = type,
        `value` = `value`,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteRealMoney?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("winDetails")
    nullableRemoteWinDetailsAdapter.toJson(writer, value_.winDetails)
    // The names written are the same strings listed in options, so fromJson recognises every key
    // that toJson emits.
    writer.name("Type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("Value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RemoteRealMoney").append(')')
  }
}
