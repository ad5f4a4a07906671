/*
 * Converts RemoteMissionsResponse to and from a JSON object with the keys "code", "missions" and
 * "today_date". Each field is handed to its own Moshi adapter. The list adapter handles each
 * element through whatever adapter Moshi supplies for RemoteMission. Unknown keys are skipped, and
 * missing keys leave their fields null.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode

public class RemoteMissionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMissionsResponse>() {
  /**
   * The order of names sets the selectName indexes used in fromJson: 0 for code, 1 for missions
   * and 2 for today_date.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "missions", "today_date")

    private val codeAdapter: JsonAdapter<MissionResultCode?> = moshi.adapter(MissionResultCode::class.java, emptySet(), "code")

    /**
     * The parameterized type List<RemoteMission> lets Moshi build a list adapter that parses every
     * array element as a RemoteMission.
     */
    private val nullableListOfRemoteMissionAdapter: JsonAdapter<List<RemoteMission>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMission::class.java), emptySet(), "missions")

    /**
     * The boxed Long is used so that todayDate can be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "todayDate")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteMissionsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteMissionsResponse {
    var code: MissionResultCode? = null
    var missions: List<RemoteMission>? = null
    var todayDate: Long? = null

      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> code = this.codeAdapter.fromJson(reader)
          1 -> missions = this.nullableListOfRemoteMissionAdapter.fromJson(reader)

          // The JSON key "today_date" is stored in the property todayDate. Renaming either one
          // means updating both the options table and toJson.
          2 -> todayDate = this.nullableLongAdapter.fromJson(reader)

          -1 -> {
              // An unrecognised key is discarded together with its whole value, including nested
              // objects or arrays.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // The constructor receives exactly the three parsed fields. The derived todayDateCopy is not
    // part of this process.
    return RemoteMissionsResponse(
        code = code,
        missions = missions,
        todayDate = todayDate)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMissionsResponse?) {
    // A non-null object is required. Use nullSafe() to serialize nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("code")
      this.codeAdapter.toJson(writer, value_.code)

      writer.name("missions")
      this.nullableListOfRemoteMissionAdapter.toJson(writer, value_.missions)

      // Only the raw todayDate is written under "today_date". todayDateCopy is not written.
      writer.name("today_date")
      this.nullableLongAdapter.toJson(writer, value_.todayDate)
      writer.endObject()
  }
}
