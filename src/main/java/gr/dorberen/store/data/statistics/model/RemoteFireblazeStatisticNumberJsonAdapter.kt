/*
 * Handles JSON for RemoteFireblazeStatisticNumber in Moshi with four Int keys. All four fields
 * share a single Int adapter. fromJson maps each key's index in the options list to its field,
 * leaving unseen fields null and skipping unknown keys. toJson names the keys in a fixed order:
 * occurrence, delay, repeat, number.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class RemoteFireblazeStatisticNumberJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFireblazeStatisticNumber>() {
  /**
   * Indexes 0 to 3 here match the when branches: occurrence, delay, repeat, number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("occurrence", "delay", "repeat",
      "number")
  /**
   * Uses the boxed Integer type so a JSON null reads as a Kotlin null instead of failing.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "occurrence")

  @Suppress("UnusedEquals")
  override fun fromJson(reader: JsonReader): RemoteFireblazeStatisticNumber {
    var occurrence: kotlin.Int? = null
    var delay: kotlin.Int? = null
    var repeat: kotlin.Int? = null
    var number: kotlin.Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          occurrence = integerAdapter.fromJson(reader)
        }
        1 -> {
          delay = integerAdapter.fromJson(reader)
        }
        2 -> {
          repeat = integerAdapter.fromJson(reader)
        }
        3 -> {
          number = integerAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, {"number": 7, "x": 1} sets number to 7 and drops x, leaving the other
          // three fields null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFireblazeStatisticNumber(
      occurrence = occurrence,
      delay = delay,
      repeat = repeat,
      number = number
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFireblazeStatisticNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("occurrence")
    integerAdapter.toJson(writer, value_.occurrence)
    writer.name("delay")
    integerAdapter.toJson(writer, value_.delay)
    writer.name("repeat")
    integerAdapter.toJson(writer, value_.repeat)
    writer.name("number")
    integerAdapter.toJson(writer, value_.number)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "RemoteFireblazeStatisticNumber" + ")"
  }
}
