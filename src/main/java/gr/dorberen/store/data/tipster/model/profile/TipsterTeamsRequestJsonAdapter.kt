/*
 * Reads and writes TipsterTeamsRequest as a JSON object with a team key. fromJson clears bit 0 of
 * mask0 when the key is seen and then calls the constructor directly. When the key is missing, it
 * uses a cached reflective handle on the default-arguments constructor, so team takes its declared
 * default.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsterTeamsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterTeamsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("team")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "team")

  /**
   * Cached after the first lookup; Volatile publishes it to other threads, and concurrent first
   * calls at worst repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TipsterTeamsRequest>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TipsterTeamsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TipsterTeamsRequest {
      var team: String? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            team = nullableStringAdapter.fromJson(reader)
            // Clearing bit 0 turns -1 into -2, the only value that selects the direct constructor
            // call below.
            mask0 = -2
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      if (mask0 == -2) {
        return TipsterTeamsRequest(
            team = team
        )
      }
      // Absent properties are filled in by the default-arguments constructor
      val localConstructor: Constructor<TipsterTeamsRequest> = this.constructorRef
          ?: TipsterTeamsRequest::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With {} the call is newInstance(null, -1, null); bit 0 is set, so the constructor applies
      // team's default in place of the passed null.
      return localConstructor.newInstance(team, mask0, null)
  }

  override fun toJson(writer: JsonWriter, `value`: TipsterTeamsRequest?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("team")
      nullableStringAdapter.toJson(writer, value.team)
      writer.endObject()
  }
}
