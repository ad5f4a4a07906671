/*
 * Maps FireblazeDraws to and from a five-key JSON object. Each field type has its own adapter: Int
 * for multipleDraws, Long for the two draw numbers and String for the two dates. fromJson accepts
 * keys in any order, skips unknown ones and leaves missing ones null before building the object
 * with named arguments. toJson writes the keys in declaration order, and toJson rejects a null
 * value unless the adapter is wrapped in nullSafe.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FireblazeDrawsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FireblazeDraws>() {
  /**
   * Indices 0 to 4 follow this order, so inserting a name here shifts every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("multipleDraws",
      "firstParticipatingDraw", "firstParticipatingDrawDate", "lastParticipatingDraw",
      "lastParticipatingDrawDate")

  /**
   * The Int adapter handles only multipleDraws; a draw count with a fraction or beyond Int range
   * fails to parse.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "multipleDraws")

  /**
   * One Long adapter reads both draw numbers, so values beyond the Int range still fit.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "firstParticipatingDraw")

  /**
   * Both dates stay as plain text; no date parsing or format check happens here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstParticipatingDrawDate")

  public override fun fromJson(reader: JsonReader): FireblazeDraws {
    var multipleDraws: Int? = null
    var firstParticipatingDraw: Long? = null
    var firstParticipatingDrawDate: String? = null
    var lastParticipatingDraw: Long? = null
    var lastParticipatingDrawDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> multipleDraws = nullableIntAdapter.fromJson(reader)
        1 -> firstParticipatingDraw = nullableLongAdapter.fromJson(reader)
        2 -> firstParticipatingDrawDate = nullableStringAdapter.fromJson(reader)
        3 -> lastParticipatingDraw = nullableLongAdapter.fromJson(reader)
        4 -> lastParticipatingDrawDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // skipName must come before skipValue, because the unmatched name has not yet been
          // consumed.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep the two Long and two String fields from being swapped.
    return FireblazeDraws(
        multipleDraws = multipleDraws,
        firstParticipatingDraw = firstParticipatingDraw,
        firstParticipatingDrawDate = firstParticipatingDrawDate,
        lastParticipatingDraw = lastParticipatingDraw,
        lastParticipatingDrawDate = lastParticipatingDrawDate,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FireblazeDraws?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("multipleDraws")
    nullableIntAdapter.toJson(writer, value_.multipleDraws)
    writer.name("firstParticipatingDraw")
    nullableLongAdapter.toJson(writer, value_.firstParticipatingDraw)
    writer.name("firstParticipatingDrawDate")
    nullableStringAdapter.toJson(writer, value_.firstParticipatingDrawDate)
    writer.name("lastParticipatingDraw")
    nullableLongAdapter.toJson(writer, value_.lastParticipatingDraw)
    writer.name("lastParticipatingDrawDate")
    // A null date leaves no key in the output while serializeNulls is off.
    nullableStringAdapter.toJson(writer, value_.lastParticipatingDrawDate)
    writer.endObject()
  }

  /**
   * Capacity 36 fits GeneratedJsonAdapter(FireblazeDraws): 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FireblazeDraws").append(')')
    }
}
