/*
 * Reads and writes OpenAppStatusRequest as JSON with the keys msisdn, uuid, pam_id and instore.
 * fromJson records in a bit mask whether instore appeared. It then builds the object with the
 * plain constructor if instore appeared, or with a reflective default-argument constructor if it
 * did not, so that the Kotlin default applies. That reflective constructor is looked up once and
 * cached in a volatile field shared by later calls.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenAppStatusRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenAppStatusRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "pam_id",
      "instore")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msisdn")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "instore")

  @Volatile
  private var constructorRef: Constructor<OpenAppStatusRequest>? = null

  public override fun fromJson(reader: JsonReader): OpenAppStatusRequest {
    var msisdn: String? = null
    var uuid: String? = null
    var pamId: String? = null
    var instore: Int? = null
    // Starts with every bit set, meaning every parameter still takes its default. Only bit 3, for
    // instore, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msisdn = stringAdapter.fromJson(reader)

        1 -> uuid = stringAdapter.fromJson(reader)

        2 -> pamId = stringAdapter.fromJson(reader)

        3 -> {
          instore = nullableIntAdapter.fromJson(reader)
          // Clears bit 3 (value 8), which belongs to the fourth constructor parameter, so -1
          // becomes 0xfffffff7. This happens even when the JSON value was null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if instore was read, the mask equals 0xfffffff7 and the normal constructor runs. If
    // it was absent, the mask stays -1 and the default path is taken.
    if (mask0 == 0xfffffff7.toInt()) {
      return OpenAppStatusRequest(
          msisdn = msisdn,
          uuid = uuid,
          pamId = pamId,
          instore = instore,
      )
    } else {
      // The parameter list is the four fields, then the int mask, then the default-constructor
      // marker type. The trailing null passed to newInstance fills the marker slot.
      val localConstructor: Constructor<OpenAppStatusRequest> = this.constructorRef ?:
          OpenAppStatusRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          msisdn,
          uuid,
          pamId,
          instore,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OpenAppStatusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("pam_id")
    stringAdapter.toJson(writer, value_.pamId)
    writer.name("instore")
    nullableIntAdapter.toJson(writer, value_.instore)
    writer.endObject()
  }

  /**
   * 42 = 21 prefix characters + 20 for the class name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OpenAppStatusRequest").append(')')
    }
}
