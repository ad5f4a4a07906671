/*
 * Converts FollowApiResponse between JSON and objects, using boxed Boolean, boxed Int and nullable
 * String adapters obtained from Moshi. No field is required, so any subset of success, code and
 * message parses, and the missing ones become null. Unknown keys are skipped.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FollowApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "code", "message")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "success")

  /**
   * A code given as a non-integer number, such as 1.5, makes the Int adapter throw rather than
   * round.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  public override fun fromJson(reader: JsonReader): FollowApiResponse {
    var success: Boolean? = null
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // When a key appears twice, the later value wins because each branch simply reassigns its
        // local.
        0 -> success = booleanAdapter.fromJson(reader)
        1 -> code = integerAdapter.fromJson(reader)
        2 -> message = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FollowApiResponse(
        success = success,
        code = code,
        message = message,
    )
  }

  /**
   * Null property values are passed to the adapters as JSON null; the writer's serializeNulls
   * setting decides whether those keys appear in the output.
   */
  public override fun toJson(writer: JsonWriter, `value`: FollowApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("code")
    integerAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FollowApiResponse").append(')')
    }
}
