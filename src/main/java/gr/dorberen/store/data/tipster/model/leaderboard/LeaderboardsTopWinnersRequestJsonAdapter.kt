/*
 * Moshi adapter for LeaderboardsTopWinnersRequest that keeps the Kotlin default of topWinners when
 * the key is absent. fromJson records in mask0 whether top_winners was read. If it was, fromJson
 * calls the ordinary constructor. Otherwise it calls the Kotlin default-argument constructor
 * through reflection and caches it in a volatile field. toJson writes the single key every time.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeaderboardsTopWinnersRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeaderboardsTopWinnersRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("top_winners")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.java, emptySet(), "topWinners")

  /**
   * Filled in on the first decode that needs defaults. A race between threads only repeats the
   * lookup and stores an equal constructor.
   */
  @Volatile
  private var constructor: Constructor<LeaderboardsTopWinnersRequest>? = null

  override fun fromJson(reader: JsonReader): LeaderboardsTopWinnersRequest {
    // The placeholder 0 only reaches a constructor when the key is absent, and then the set mask
    // bit makes the constructor use the default 1.
    var topWinners: Int? = 0
    // A set bit 0 means "use the default for topWinners", matching the mask argument of the
    // default-argument constructor. All bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topWinners = intAdapter.fromJson(reader)
          // An explicit JSON null is an error because the property is a non-null Int.
          if (topWinners == null) {
            throw Util.unexpectedNull("topWinners", "top_winners", reader)
          }
          // Clears bit 0 because the value came from JSON. With only one defaultable parameter,
          // assigning the mask is the same as and-ing it.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"top_winners":5} leaves mask0 at 0xfffffffe, so this direct path builds the object
    // with 5.
    if (mask0 == 0xfffffffe.toInt()) {
      return LeaderboardsTopWinnersRequest(
          topWinners = topWinners!!
      )
    }
    val localConstructor: Constructor<LeaderboardsTopWinnersRequest> =
        this.constructor ?: LeaderboardsTopWinnersRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructor = it
        }
    // Example: {} keeps mask0 at -1, so the constructor ignores the placeholder 0 and sets
    // topWinners to 1. The trailing null fills the marker slot.
    return localConstructor.newInstance(topWinners, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: LeaderboardsTopWinnersRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top_winners")
    intAdapter.toJson(writer, value_.topWinners)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("LeaderboardsTopWinnersRequest").append(')')
  }
}
