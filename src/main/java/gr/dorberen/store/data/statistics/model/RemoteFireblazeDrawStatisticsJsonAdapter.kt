/*
 * Maps RemoteFireblazeDrawStatistics to and from JSON for Moshi, with keys "header" and "numbers".
 * Reading hands the header object to the RemoteStatisticsHeader adapter and the array to a list
 * adapter over RemoteFireblazeStatisticNumber. Nested parsing therefore happens inside those
 * adapters, while this loop only routes names. Absent keys leave fields null, and unknown keys are
 * skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
internal class RemoteFireblazeDrawStatisticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFireblazeDrawStatistics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header", "numbers")
  private val headerAdapter: JsonAdapter<RemoteStatisticsHeader?> =
      moshi.adapter(RemoteStatisticsHeader::class.java, setOf(), "header")
  /**
   * The parameterized list type sends each array element through the
   * RemoteFireblazeStatisticNumber adapter.
   */
  private val numbersAdapter: JsonAdapter<List<RemoteFireblazeStatisticNumber>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteFireblazeStatisticNumber::class.java), setOf(), "numbers")

  @Suppress("UnusedEquals")
  override fun fromJson(reader: JsonReader): RemoteFireblazeDrawStatistics {
    var header: gr.dorberen.store.data.statistics.model.RemoteStatisticsHeader? = null
    var numbers: kotlin.collections.List<gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticNumber>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = headerAdapter.fromJson(reader)
        }
        1 -> {
          numbers = numbersAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader sits past this object before the result is
    // built and the caller continues.
    reader.endObject()
    return RemoteFireblazeDrawStatistics(
      header = header,
      numbers = numbers
    )
  }

  /**
   * Throws on a null value; otherwise both fields are always named, header first and then numbers.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFireblazeDrawStatistics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    headerAdapter.toJson(writer, value_.header)
    writer.name("numbers")
    numbersAdapter.toJson(writer, value_.numbers)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "RemoteFireblazeDrawStatistics" + ")"
  }
}
