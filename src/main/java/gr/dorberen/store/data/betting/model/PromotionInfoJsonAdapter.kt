/*
 * Converts PromotionInfo to and from a JSON object with the single key voucherCode. fromJson notes
 * in a bit mask whether the key appeared. If it did, the normal constructor is called. If not, the
 * cached synthetic defaults constructor lets the class apply its default for voucherCode.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PromotionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("voucherCode")

  /**
   * Nullable, so an explicit JSON null is accepted.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "voucherCode")

  @Volatile
  private var constructorRef: Constructor<PromotionInfo>? = null

  /**
   * 35 is the exact result length: 21 for the prefix, 13 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PromotionInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PromotionInfo {
    var voucherCode: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // voucherCode
          voucherCode = stringAdapter.fromJson(reader)
          // Bit 0 is cleared even when the value read is null, so an explicit null reaches the
          // constructor as null rather than being replaced by the default.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are present.
      return PromotionInfo(
          voucherCode = voucherCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PromotionInfo> = this.constructorRef ?:
          PromotionInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Reached only when the key was absent: mask0 is -1, bit 0 is set, and the null voucherCode
      // is replaced by the class default.
      return localConstructor.newInstance(
          voucherCode,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here; use nullSafe() for nullable writes.
   */
  override fun toJson(writer: JsonWriter, value: PromotionInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voucherCode")
    stringAdapter.toJson(writer, value.voucherCode)
    writer.endObject()
  }
}
