/*
 * Reads and writes EventAvailabilityApiRequest as a JSON object with the keys apptoken, select and
 * condition. Each value passes through a Moshi adapter built once per adapter instance. Condition
 * is typed as a list of lists of Any, so its inner values come back as the standard types Moshi's
 * untyped adapter produces. All three properties are non-null, so reading fails when a key holds
 * null and when a key is missing by the end of the object.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EventAvailabilityApiRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventAvailabilityApiRequest>() {
  /**
   * The index order here (0 apptoken, 1 select, 2 condition) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apptoken", "select", "condition")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appToken")

  private val selectAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "select")

  private val conditionAdapter: JsonAdapter<List<List<Any>>> = moshi.adapter<List<List<Any>>>(
      Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Any::class.java)), emptySet(), "condition")

  public override fun fromJson(reader: JsonReader): EventAvailabilityApiRequest {
    // The locals start null so that, after the loop, a key that never appeared can be told apart
    // from one that was read.
    var appToken: String? = null
    var select: List<String>? = null
    var condition: List<List<Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under a required key throws at once through unexpectedNull, and the message
        // names both the property and the JSON key.
        0 -> appToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appToken",
            "apptoken", reader)
        1 -> select = selectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select", "select",
            reader)
        2 -> condition = conditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("condition",
            "condition", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each key that was never seen is still null here and throws through missingProperty, checked
    // in declaration order. For example, {"apptoken":"t"} fails on select.
    return EventAvailabilityApiRequest(
        appToken = appToken ?: throw Util.missingProperty("appToken", "apptoken", reader),
        select = select ?: throw Util.missingProperty("select", "select", reader),
        condition = condition ?: throw Util.missingProperty("condition", "condition", reader),
    )
  }

  /**
   * Keys are written in the fixed order apptoken, select, condition, whatever order they were read
   * in.
   */
  public override fun toJson(writer: JsonWriter, `value`: EventAvailabilityApiRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apptoken")
    stringAdapter.toJson(writer, value.appToken)
    writer.name("select")
    selectAdapter.toJson(writer, value.select)
    writer.name("condition")
    conditionAdapter.toJson(writer, value.condition)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("EventAvailabilityApiRequest").append(')')
    }
}
