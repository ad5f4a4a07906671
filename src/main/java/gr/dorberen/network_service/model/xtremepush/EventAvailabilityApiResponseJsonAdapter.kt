/*
 * Parses and writes EventAvailabilityApiResponse, where every property is nullable, so no key is
 * required. Reading walks the object once and routes success, code and data to boxed Boolean,
 * boxed Int and List<AvailableEvent> adapters. The list adapter in turn uses whatever
 * AvailableEvent adapter Moshi resolves for each element. Unknown keys are skipped, and absent
 * keys leave their property null.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EventAvailabilityApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventAvailabilityApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "code", "data")

  /**
   * javaObjectType requests the boxed type, so a JSON null yields null instead of failing as a
   * primitive would.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "success")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val listAvailableEventAdapter:
      JsonAdapter<List<AvailableEvent>?> =
      moshi.adapter<List<AvailableEvent>?>(Types.newParameterizedType(List::class.java, AvailableEvent::class.java),
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): EventAvailabilityApiResponse {
    var success: Boolean? = null
    var code: Int? = null
    var `data`: List<AvailableEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so {"code":1,"code":2} yields code 2.
        0 -> success = booleanAdapter.fromJson(reader)
        1 -> code = integerAdapter.fromJson(reader)
        2 -> data = listAvailableEventAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventAvailabilityApiResponse(
        success = success,
        code = code,
        data = data,
    )
  }

  /**
   * All three keys are written in fixed order, even when their values are null.
   */
  public override fun toJson(writer: JsonWriter, `value`: EventAvailabilityApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("code")
    integerAdapter.toJson(writer, value.code)
    writer.name("data")
    listAvailableEventAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("EventAvailabilityApiResponse").append(')')
    }
}
