/*
 * Converts PendingVerificationModel to and from a JSON object keyed showPendingVerificationPopup
 * and pendingVerificationDays, and skips unknown keys. fromJson clears one mask bit per key it
 * reads. When both keys were read it calls the plain constructor; otherwise it goes through the
 * defaults-aware constructor, so absent keys get false and "0". The two keys treat null
 * differently: a null popup flag throws, while a null days value is kept as null, unlike an absent
 * days key, which becomes "0".
 */
package gr.dorberen.login.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PendingVerificationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PendingVerificationModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("showPendingVerificationPopup", "pendingVerificationDays")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showPendingVerificationPopup")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pendingVerificationDays")

  @Volatile
  private var constructorRef: Constructor<PendingVerificationModel>? = null

  override fun fromJson(reader: JsonReader): PendingVerificationModel {
    // Starts as false rather than null; when the key is absent, this value is still passed but
    // ignored, because bit 0 stays set.
    var showPendingVerificationPopup: Boolean? = false
    var pendingVerificationDays: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          showPendingVerificationPopup = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showPendingVerificationPopup",
                  "showPendingVerificationPopup", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          pendingVerificationDays = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both keys were read.
    return if (mask == -4) {
      PendingVerificationModel(
          showPendingVerificationPopup = showPendingVerificationPopup as Boolean,
          pendingVerificationDays = pendingVerificationDays
      )
    } else {
      // With only the days key absent the mask is -3, so the null days argument is ignored and "0"
      // is used.
      val localConstructor = constructorRef ?:
          PendingVerificationModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
              ).also { constructorRef = it }
      localConstructor.newInstance(
          showPendingVerificationPopup, pendingVerificationDays, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PendingVerificationModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showPendingVerificationPopup")
    booleanAdapter.toJson(writer, value_.showPendingVerificationPopup)
    writer.name("pendingVerificationDays")
    stringAdapter.toJson(writer, value_.pendingVerificationDays)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("PendingVerificationModel").append(')')
  }
}
