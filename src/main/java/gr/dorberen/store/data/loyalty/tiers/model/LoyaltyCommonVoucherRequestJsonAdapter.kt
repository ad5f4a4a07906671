/*
 * Reads and writes LoyaltyCommonVoucherRequest with Moshi, where every property defaults to null
 * in the data class. fromJson records in a bitmask which keys appeared. If all five appeared it
 * calls the primary constructor directly. Otherwise it calls the Kotlin defaults constructor
 * through reflection, which is looked up once and cached in constructorRef.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("KotlinConstantConditions")
internal class LoyaltyCommonVoucherRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyCommonVoucherRequest>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("list", "amount", "polling", "active", "expired")

  /**
   * One Int adapter serves list, polling, active and expired, even though it is requested under
   * the name list.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "list")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType, emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<LoyaltyCommonVoucherRequest>? = null

  override fun fromJson(reader: JsonReader): LoyaltyCommonVoucherRequest {
    reader.beginObject()
    // Starts with all bits set, and each key found clears its own bit, from bit 0 for list up to
    // bit 4 for expired. A key whose value is an explicit JSON null still clears its bit, because
    // the branch runs whatever the value is.
    var constructorMask = -1

    var list: Int? = null
    var amount: Float? = null
    var polling: Int? = null
    var active: Int? = null
    var expired: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = integerAdapter.fromJson(reader)
          constructorMask = constructorMask and 0xfffffffe.toInt()
        }

        1 -> {
          amount = floatAdapter.fromJson(reader)
          // Clears bit 1. If amount is the only key, the mask ends as 0xfffffffd rather than
          // 0xffffffe0, so the defaults path fills the other four properties with null.
          constructorMask = constructorMask and 0xfffffffd.toInt()
        }

        2 -> {
          polling = integerAdapter.fromJson(reader)
          constructorMask = constructorMask and 0xfffffffb.toInt()
        }

        3 -> {
          active = integerAdapter.fromJson(reader)
          constructorMask = constructorMask and 0xfffffff7.toInt()
        }

        4 -> {
          expired = integerAdapter.fromJson(reader)
          constructorMask = constructorMask and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, which means every property appeared and no
    // default is needed.
    if (constructorMask == 0xffffffe0.toInt()) {
      return LoyaltyCommonVoucherRequest(
        list = list,
        amount = amount,
        polling = polling,
        active = active,
        expired = expired
      )
    }
    // Some properties were absent: use the synthetic defaults constructor with the mask
    val localConstructor: Constructor<LoyaltyCommonVoucherRequest> = this.constructorRef ?: LoyaltyCommonVoucherRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Float::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in the mask tell the constructor which arguments to replace with their defaults.
    // The trailing null fills the marker parameter that the constructor's signature requires.
    return localConstructor.newInstance(
        list,
        amount,
        polling,
        active,
        expired,
        constructorMask,
        null
    )
  }

  /**
   * All five keys are written in table order, whatever their values.
   */
  override fun toJson(writer: JsonWriter, value_: LoyaltyCommonVoucherRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    integerAdapter.toJson(writer, value_.list)
    writer.name("amount")
    floatAdapter.toJson(writer, value_.amount)
    writer.name("polling")
    integerAdapter.toJson(writer, value_.polling)
    writer.name("active")
    integerAdapter.toJson(writer, value_.active)
    writer.name("expired")
    integerAdapter.toJson(writer, value_.expired)
    writer.endObject()
  }

  /**
   * The 22 characters of fixed label text plus the class name size the builder exactly.
   */
  override fun toString(): String = buildString(
      (22 + "LoyaltyCommonVoucherRequest".length)
  ) {
    append("GeneratedJsonAdapter(").append("LoyaltyCommonVoucherRequest")
        .append(')')
  }
}
