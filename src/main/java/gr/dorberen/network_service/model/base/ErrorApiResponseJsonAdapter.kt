/*
 * Maps ErrorApiResponse to and from a JSON object with the keys "code", "message" and
 * "errorModel", each handled by its own nested adapter. Only code and message have defaults, so
 * fromJson tracks just those two in a bit mask. Unknown keys are skipped, and toJson writes all
 * three names in a fixed order.
 */
package gr.dorberen.network_service.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "errorModel")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val errorModelAdapter: JsonAdapter<ErrorApiModel?> =
      moshi.adapter(ErrorApiModel::class.java, emptySet(), "errorModel")

  @Volatile
  private var constructorRef: Constructor<ErrorApiResponse>? = null

  override fun fromJson(reader: JsonReader): ErrorApiResponse {
    var code: Int? = null
    var message: String? = null
    var errorModel: ErrorApiModel? = null
    // Bit 0 stands for code and bit 1 for message, and a bit left set means that parameter takes
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = codeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          message = messageAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        // This key has no mask bit because errorModel has no default, so an absent key simply
        // passes null to the constructor.
        2 -> errorModel = errorModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -4 has bits 0 and 1 cleared, meaning both defaulted keys were read. A body with
    // only "code" leaves -2, so the reflective constructor fills message with its default.
    if (mask0 == -4) {
      return ErrorApiResponse(
          code = code,
          message = message,
          errorModel = errorModel
      )
    }
    // Absent fields are filled with their defaults by the synthetic constructor.
    val localConstructor: Constructor<ErrorApiResponse> = this.constructorRef
        ?: ErrorApiResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, ErrorApiModel::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this constructor apart from the plain
    // one.
    return localConstructor.newInstance(code, message, errorModel, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ErrorApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("errorModel")
    errorModelAdapter.toJson(writer, value.errorModel)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the length of "GeneratedJsonAdapter(ErrorApiResponse)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ErrorApiResponse").append(')')
    }
}
