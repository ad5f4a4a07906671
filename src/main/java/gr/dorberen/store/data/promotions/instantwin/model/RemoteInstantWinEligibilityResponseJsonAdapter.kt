/*
 * Reads and writes RemoteInstantWinEligibilityResponse as a JSON object with one key, eligible.
 * fromJson walks the object's keys and hands eligible to a boxed Boolean adapter taken from the
 * Moshi instance. It skips any other key together with its value. toJson writes the key back
 * through the same adapter. Both paths share only the two fields built in the constructor.
 */
package gr.dorberen.store.data.promotions.instantwin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteInstantWinEligibilityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteInstantWinEligibilityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eligible")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "eligible")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteInstantWinEligibilityResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteInstantWinEligibilityResponse {
    var eligible: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated eligible key overwrites the earlier value, and a missing key leaves it null.
        0 -> eligible = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteInstantWinEligibilityResponse(
        eligible = eligible
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteInstantWinEligibilityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eligible")
    nullableBooleanAdapter.toJson(writer, value_.eligible)
    writer.endObject()
  }
}
