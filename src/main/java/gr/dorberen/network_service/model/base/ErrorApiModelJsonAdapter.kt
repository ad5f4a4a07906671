/*
 * Reads and writes ErrorApiModel as a JSON object with the single key "betslipError", handing the
 * nested value to the BetSlipApiResponse adapter. While parsing, fromJson records in a bit mask
 * whether that key appeared. It then calls either the plain constructor or a reflective one that
 * applies the property default. Unknown keys are skipped, and toJson always writes the key.
 */
package gr.dorberen.network_service.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import java.lang.reflect.Constructor

class ErrorApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorApiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("betslipError")

  private val betSlipErrorAdapter: JsonAdapter<BetSlipApiResponse?> =
      moshi.adapter(BetSlipApiResponse::class.java, emptySet(), "betSlipError")

  @Volatile
  private var constructorRef: Constructor<ErrorApiModel>? = null

  override fun fromJson(reader: JsonReader): ErrorApiModel {
    var betSlipError: BetSlipApiResponse? = null
    // Each set bit marks a parameter that still takes its default, so -1 starts with every
    // parameter defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          betSlipError = betSlipErrorAdapter.fromJson(reader)
          // Clearing bit 0 turns the mask from -1 into -2 once the key has been read.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means the only defaulted property was supplied, so the plain constructor is
    // enough. An empty object {} leaves -1 and takes the reflective path, where bit 0 tells it to
    // use the default null.
    if (mask0 == -2) {
      return ErrorApiModel(
          betSlipError = betSlipError
      )
    }
    // Absent fields are filled with their defaults by the synthetic constructor.
    val localConstructor: Constructor<ErrorApiModel> = this.constructorRef
        ?: ErrorApiModel::class.java.getDeclaredConstructor(BetSlipApiResponse::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup is cached, and @Volatile makes the stored constructor visible to other
          // threads. Two threads racing here only repeat the same lookup.
          this.constructorRef = it
        }
    return localConstructor.newInstance(betSlipError, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ErrorApiModel?) {
    // A null value is rejected here, so callers must wrap the adapter with nullSafe() to write
    // nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("betslipError")
    betSlipErrorAdapter.toJson(writer, value.betSlipError)
    writer.endObject()
  }

  /**
   * The capacity of 35 is exactly the length of "GeneratedJsonAdapter(ErrorApiModel)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorApiModel").append(')')
    }
}
