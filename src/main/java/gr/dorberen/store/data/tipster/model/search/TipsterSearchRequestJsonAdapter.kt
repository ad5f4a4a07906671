/*
 * Converts TipsterSearchRequest to and from JSON while keeping its constructor defaults. fromJson
 * records in a bit mask which keys it saw. If both appeared, it calls the public constructor;
 * otherwise it calls Kotlin's synthetic default-arguments constructor, which is looked up by
 * reflection and cached. toJson always writes both keys.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsterSearchRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterSearchRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nickname", "store_id")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nickname")

  @Volatile
  private var constructorRef: Constructor<TipsterSearchRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TipsterSearchRequest").append(')') }

  override fun fromJson(reader: JsonReader): TipsterSearchRequest {
    var nickname: String? = null
    var storeId: String? = null
    // Bits still set mark parameters that take their default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nickname = stringAdapter.fromJson(reader)
          // Clears bit 0; a JSON null still counts as present and clears it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          storeId = stringAdapter.fromJson(reader)
          // Clears bit 1 for storeId.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared leaves 0xfffffffc. With only nickname read, mask0 is 0xfffffffe, so the
    // bit 1 that is still set tells the default constructor to use storeId's default.
    if (mask0 == 0xfffffffc.toInt()) {
      return TipsterSearchRequest(nickname, storeId)
    } else {
      // Some parameters were absent, so go through the constructor that fills in defaults.
      val localConstructor: Constructor<TipsterSearchRequest> = this.constructorRef
          ?: TipsterSearchRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter.
      return localConstructor.newInstance(nickname, storeId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TipsterSearchRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("store_id")
    stringAdapter.toJson(writer, value_.storeId)
    writer.endObject()
  }
}
