/*
 * Reads and writes MaintenanceItem with Moshi while honoring the data class defaults. fromJson
 * clears one bit in mask for each of the three keys it reads. If every key was read, it calls the
 * normal constructor; otherwise it reflectively calls the synthetic defaults constructor and
 * passes the mask so that the missing fields get their defaults. Keys that are present must hold
 * non-null strings.
 */
package gr.dorberen.store.domain.splash.maintenance.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MaintenanceItemJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "photoUrl", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<MaintenanceItem>? = null

  override fun fromJson(reader: JsonReader): MaintenanceItem {
    var url: String? = null
    var photoUrl: String? = null
    var message: String? = null
    // -1 sets every bit; bit 0 stands for url, bit 1 for photoUrl and bit 2 for message, and each
    // bit is cleared when its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here instead of falling back to the default, because the
          // property is a non-null String.
          url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          photoUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("photoUrl", "photoUrl", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          message = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("message", "message", reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys read, bits 0 to 2 are clear and mask is 0xfffffff8; for example, reading
    // only url leaves 0xfffffffe, which takes the else branch.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MaintenanceItem(
          url = url as String,
          photoUrl = photoUrl as String,
          message = message as String)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The synthetic constructor takes the three values, an int bitmask and a marker parameter;
        // a set bit tells it to ignore the passed value and use that parameter's default.
        localConstructor = MaintenanceItem::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Fields never read are passed as null but flagged in mask, so the constructor replaces them
      // with defaults; the marker argument is always null.
      return localConstructor.newInstance(
          url,
          photoUrl,
          message,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MaintenanceItem?) {
    // The object must be non-null; all three fields are non-null strings and are always written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("photoUrl")
    stringAdapter.toJson(writer, value_.photoUrl)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("MaintenanceItem").append(')') 
  }
}
