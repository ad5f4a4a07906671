/*
 * Reads and writes FollowApiRequest, mapping the JSON keys apptoken, item and sport_event_id to
 * appToken, deviceId and eventId. A single non-null String adapter serves all three fields because
 * they share one type. Reading throws on a null value immediately and on a missing key after the
 * object closes. Writing emits the three keys in a fixed order.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FollowApiRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apptoken", "item",
      "sport_event_id")

  /**
   * One instance serves all three properties, even though it was requested under the name
   * appToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appToken")

  public override fun fromJson(reader: JsonReader): FollowApiRequest {
    var appToken: String? = null
    var deviceId: String? = null
    var eventId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appToken",
            "apptoken", reader)
        // The JSON key item maps to deviceId, so a null item produces an error naming both
        // deviceId and item.
        1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "item", reader)
        2 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
            "sport_event_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order appToken, deviceId, eventId. For example,
    // {"item":"d","sport_event_id":"e"} fails on appToken.
    return FollowApiRequest(
        appToken = appToken ?: throw Util.missingProperty("appToken", "apptoken", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "item", reader),
        eventId = eventId ?: throw Util.missingProperty("eventId", "sport_event_id", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: FollowApiRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apptoken")
    stringAdapter.toJson(writer, value.appToken)
    writer.name("item")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("sport_event_id")
    stringAdapter.toJson(writer, value.eventId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FollowApiRequest").append(')')
    }
}
