/*
 * Reads and writes TipsterRequest as a JSON object keyed loyalty_id and stores. loyaltyId has no
 * default and is passed through as read, or as null if absent. Only stores is tracked in mask0.
 * When stores appeared, fromJson calls the constructor directly; otherwise it goes through a
 * cached reflective handle on the Kotlin default-arguments constructor, so the declared default is
 * used.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsterRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("loyalty_id",
      "stores")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "loyaltyId")

  /**
   * Uses the boxed Integer class so that a JSON null can be read as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stores")

  /**
   * Cached after the first lookup; Volatile publishes it to other threads, and concurrent first
   * calls only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TipsterRequest>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TipsterRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TipsterRequest {
      var loyaltyId: String? = null
      var stores: Int? = null
      // Bits follow constructor parameter positions; stores sits at position 1, so clearing bit 1
      // turns -1 into -3.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            loyaltyId = nullableStringAdapter.fromJson(reader)
          }
          1 -> {
            stores = nullableIntAdapter.fromJson(reader)
            // Example: {"loyalty_id":"x","stores":2} ends with mask0 -3 and a direct call, while
            // {"loyalty_id":"x"} keeps -1 and uses the default for stores.
            mask0 = -3
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      if (mask0 == -3) {
        return TipsterRequest(
            loyaltyId = loyaltyId, 
            stores = stores
        )
      }
      // Absent properties are filled in by the default-arguments constructor
      val localConstructor: Constructor<TipsterRequest> = this.constructorRef
          ?: TipsterRequest::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(loyaltyId, stores, mask0, null)
  }

  override fun toJson(writer: JsonWriter, `value`: TipsterRequest?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("loyalty_id")
      nullableStringAdapter.toJson(writer, value.loyaltyId)
      writer.name("stores")
      nullableIntAdapter.toJson(writer, value.stores)
      writer.endObject()
  }
}
