/*
 * Maps RemoteOpapPlayValueData to JSON objects keyed ENABLED and NAME, using a boxed Boolean
 * adapter and a String adapter from Moshi. Unknown keys are skipped, and absent ones leave their
 * property null.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayValueDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayValueData>() {
  /**
   * Matching is exact and case-sensitive, so a lower-case "enabled" key falls to the -1 branch and
   * the property stays null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ENABLED", "NAME")

  /**
   * Boolean::class.javaObjectType requests boxed java.lang.Boolean, letting the property stay null
   * when the JSON gives null.
   */
  private val enabledAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
          emptySet(), "enabled")

  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
          "name")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayValueData")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayValueData {
      var enabled: Boolean? = null
      var name: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> enabled = enabledAdapter.fromJson(reader)
              1 -> name = nameAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return RemoteOpapPlayValueData(
          enabled = enabled,
          name = name
      )
  }

  /**
   * Output keys are the upper-case JSON names, not the Kotlin property names, so a round trip
   * keeps the ENABLED and NAME spelling.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayValueData?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("ENABLED")
      enabledAdapter.toJson(writer, value_.enabled)
      writer.name("NAME")
      nameAdapter.toJson(writer, value_.name)
      writer.endObject()
  }
}
