/*
 * Converts EventCount objects to and from a JSON object whose upper-case keys (LIVE, ONE_HOUR
 * through ONE_WEEK, FUTURE) each hold an integer. fromJson matches each key against the options
 * table and stores the value in a local counter. It also clears one bit of a mask for each key it
 * reads. If all nine keys were seen, it calls the primary constructor; otherwise it looks up, by
 * reflection, a constructor that takes the mask so unseen properties get the class's defaults, and
 * caches it. toJson writes all nine keys in a fixed order, and one shared int adapter reads and
 * writes every value.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventCountJsonAdapter(moshi: Moshi) : JsonAdapter<EventCount>() {
  public override fun fromJson(reader: JsonReader): EventCount {
    // These zeros are placeholders: a counter whose mask bit is still set at the end is handed to
    // the defaults constructor, which ignores it in favour of the property's default.
    var live: Int = 0
    var oneHour: Int = 0
    var threeHours: Int = 0
    var sixHours: Int = 0
    var twelveHours: Int = 0
    var oneDay: Int = 0
    var twoDays: Int = 0
    var oneWeek: Int = 0
    var future: Int = 0
    // Each bit still set marks a property absent from the JSON, which keeps its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in the options list, or -1 for an unknown key, so
      // the branch numbers must stay in the same order as the names listed there.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for an Int property is an error that names both the Kotlin property and
          // the JSON key; an absent key is not an error and only leaves its mask bit set.
          live = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("live", "LIVE", reader)
          // The key at index i clears bit i (0x1 shl i). A repeated key overwrites the earlier
          // value, and clearing its bit again changes nothing.
          mask = mask and 0x1.inv()
        }
        1 -> {
          oneHour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneHour", "ONE_HOUR",
              reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          threeHours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threeHours",
              "THREE_HOURS", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          sixHours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sixHours", "SIX_HOURS",
              reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          twelveHours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twelveHours",
              "TWELVE_HOURS", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          oneDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneDay", "ONE_DAY",
              reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          twoDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoDays", "TWO_DAYS",
              reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          oneWeek = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneWeek", "ONE_WEEK",
              reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          future = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("future", "FUTURE", reader)
          mask = mask and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 is -1 with the low nine bits cleared, which happens only when every key was read. If
    // only FUTURE is missing, the mask ends as -256 (bit 8 still set), and this test sends parsing
    // to the reflective path.
    if (mask == -512) {
      return EventCount(
          live = live,
          oneHour = oneHour,
          threeHours = threeHours,
          sixHours = sixHours,
          twelveHours = twelveHours,
          oneDay = oneDay,
          twoDays = twoDays,
          oneWeek = oneWeek,
          future = future
      )
    }
    // Some properties were missing: use the synthetic defaults constructor.
    val localConstructor: Constructor<EventCount> = this.constructorRef
        ?: EventCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments are the nine counters, then the mask of missing properties, then null for the
    // marker parameter. The lookup above runs only while constructorRef is empty, so each adapter
    // pays the reflection cost once.
    return localConstructor.newInstance(live, oneHour, threeHours, sixHours, twelveHours, oneDay,
        twoDays, oneWeek, future, mask, null)
  }

  /**
   * Every property is written, even one equal to its default, so a round trip through this adapter
   * always produces all nine keys.
   */
  public override fun toJson(writer: JsonWriter, value: EventCount?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LIVE")
    intAdapter.toJson(writer, value.live)
    writer.name("ONE_HOUR")
    intAdapter.toJson(writer, value.oneHour)
    writer.name("THREE_HOURS")
    intAdapter.toJson(writer, value.threeHours)
    writer.name("SIX_HOURS")
    intAdapter.toJson(writer, value.sixHours)
    writer.name("TWELVE_HOURS")
    intAdapter.toJson(writer, value.twelveHours)
    writer.name("ONE_DAY")
    intAdapter.toJson(writer, value.oneDay)
    writer.name("TWO_DAYS")
    intAdapter.toJson(writer, value.twoDays)
    writer.name("ONE_WEEK")
    intAdapter.toJson(writer, value.oneWeek)
    writer.name("FUTURE")
    intAdapter.toJson(writer, value.future)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EventCount").append(')')
  }

  /**
   * Volatile lets a constructor cached by one thread be seen by others; two threads racing here
   * may each look it up and store one.
   */
  @Volatile
  private var constructorRef: Constructor<EventCount>? = null

  /**
   * The position of each name here is the index that fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LIVE",
      "ONE_HOUR",
      "THREE_HOURS",
      "SIX_HOURS",
      "TWELVE_HOURS",
      "ONE_DAY",
      "TWO_DAYS",
      "ONE_WEEK",
      "FUTURE")

  /**
   * A single adapter for the primitive int serves all nine properties, although it is requested
   * under the name live.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "live")
}
