/*
 * Reads and writes TipsterAvatarsRequest as a JSON object with an avatar key. fromJson records in
 * mask0 whether the key appeared. If it did, the plain constructor is called. If not, a cached
 * reflective handle on the Kotlin default-arguments constructor builds the object, so the declared
 * default applies.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsterAvatarsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterAvatarsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avatar")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatar")

  /**
   * Looked up on first need and reused afterwards; Volatile makes the stored handle visible to
   * other threads, and a race between them only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TipsterAvatarsRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TipsterAvatarsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TipsterAvatarsRequest {
      var avatar: String? = null
      // All bits set means every defaulted parameter takes its default; clearing bit 0 (giving -2)
      // marks avatar as supplied.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            avatar = nullableStringAdapter.fromJson(reader)
            mask0 = -2
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"avatar":null} yields mask0 -2 and a direct call with null, while {} keeps -1
      // and takes the reflective path.
      if (mask0 == -2) {
        return TipsterAvatarsRequest(
            avatar = avatar
        )
      }
      // Absent properties are filled in by the default-arguments constructor
      val localConstructor: Constructor<TipsterAvatarsRequest> = this.constructorRef
          ?: TipsterAvatarsRequest::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The marker argument is passed as null; only its parameter type is needed to pick the
      // default-arguments constructor.
      return localConstructor.newInstance(avatar, mask0, null)
  }

  override fun toJson(writer: JsonWriter, `value`: TipsterAvatarsRequest?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("avatar")
      nullableStringAdapter.toJson(writer, value.avatar)
      writer.endObject()
  }
}
