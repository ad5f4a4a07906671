/*
 * Reads and writes RemoteMissionsCodeResponse as a JSON object whose only known key is "code".
 * Other keys are skipped. If "code" is absent, the result holds null.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode

public class RemoteMissionsCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMissionsCodeResponse>() {
  /**
   * selectName returns index 0 for "code" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

    /**
     * How a code value is read or written is left to whatever adapter Moshi supplies for
     * MissionResultCode.
     */
    private val codeAdapter: JsonAdapter<MissionResultCode?> = moshi.adapter(MissionResultCode::class.java, emptySet(), "code")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteMissionsCodeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteMissionsCodeResponse {
    var code: MissionResultCode? = null
      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> code = this.codeAdapter.fromJson(reader)

          -1 -> {
              // Skipping both the name and its value keeps the reader in the right place for the
              // next key.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    // endObject must follow the loop so that the closing brace is consumed before returning.
    reader.endObject()
    return RemoteMissionsCodeResponse(
        code = code)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionsCodeResponse?) {
    // A null top-level value is rejected. Wrapping the adapter with nullSafe() makes it emit JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("code")
      this.codeAdapter.toJson(writer, value_.code)

      writer.endObject()
  }
}
