/*
 * Moshi adapter for PreviousLeaderboardsRequest that keeps the Kotlin defaults of rpp and page
 * when their keys are absent. fromJson clears one bit in mask0 for each optional key it reads,
 * then picks a constructor. It uses the plain constructor when both optional keys were present,
 * and otherwise the reflective default-argument constructor, which it caches in a volatile field.
 * previous has no default, so a missing previous fails on either path.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreviousLeaderboardsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreviousLeaderboardsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previous", "rpp", "page")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.java, emptySet(), "previous")

  /**
   * Shared by rpp and page. An explicit JSON null is stored as null rather than replaced by the
   * default.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "rpp")

  @Volatile
  private var constructor: Constructor<PreviousLeaderboardsRequest>? = null

  override fun fromJson(reader: JsonReader): PreviousLeaderboardsRequest {
    var previous: Int? = null
    var rpp: String? = null
    var page: String? = null
    // Bit 1 marks rpp as defaulted and bit 2 marks page. Bit 0 sits at previous's position, and
    // because previous has no default, nothing in this method clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previous = intAdapter.fromJson(reader)
          // An explicit null for previous fails at once. An absent key only fails after the whole
          // object has been read.
          if (previous == null) {
            throw Util.unexpectedNull("previous", "previous", reader)
          }
        }
        1 -> {
          rpp = stringAdapter.fromJson(reader)
          // Reading the key, even as null, clears bit 1, so {"rpp": null} yields null rather than
          // "20".
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = stringAdapter.fromJson(reader)
          // Clears bit 2 so that the value read for page, null included, is kept.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both cleared. That happens only when rpp and page were
    // both present, so no default is needed.
    if (mask0 == 0xfffffff9.toInt()) {
      if (previous == null) {
        throw Util.missingProperty("previous", "previous", reader)
      }
      return PreviousLeaderboardsRequest(
          previous = previous,
          rpp = rpp,
          page = page
      )
    }
    // The signature lists the three properties, then the Int mask, then the marker. The
    // constructor is cached after the first lookup.
    val localConstructor: Constructor<PreviousLeaderboardsRequest> =
        this.constructor ?: PreviousLeaderboardsRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructor = it
        }
    if (previous == null) {
      throw Util.missingProperty("previous", "previous", reader)
    }
    // Example: {"previous":2,"rpp":"10"} gives mask0 0xfffffffd. Bit 2 stays set, so page takes
    // its default null while rpp stays "10". With neither optional key present, mask0 stays -1 and
    // rpp becomes "20".
    return localConstructor.newInstance(previous, rpp, page, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PreviousLeaderboardsRequest?) {
    // Writes all three keys in a fixed order, passing rpp and page to the string adapter even when
    // they are null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previous")
    intAdapter.toJson(writer, value_.previous)
    writer.name("rpp")
    stringAdapter.toJson(writer, value_.rpp)
    writer.name("page")
    stringAdapter.toJson(writer, value_.page)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("PreviousLeaderboardsRequest").append(')')
  }
}
