/*
 * Converts Params to and from a JSON object with payload and metadata keys. It hands each value to
 * the adapter Moshi resolves for its type, so parsing descends into PayloadObjectJsonAdapter and
 * MetadataObjectJsonAdapter. Both adapters are looked up once, at construction, from the Moshi
 * instance passed in.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Params>() {
  /**
   * payload is index 0 and metadata is index 1, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payload", "metadata")

  private val payloadObjectAdapter: JsonAdapter<PayloadObject?> =
      moshi.adapter(PayloadObject::class.java, emptySet(), "pushPayload")

  private val metadataObjectAdapter: JsonAdapter<MetadataObject?> =
      moshi.adapter(MetadataObject::class.java, emptySet(), "pushMetadata")

  public override fun fromJson(reader: JsonReader): Params {
    var pushPayload: PayloadObject? = null
    var pushMetadata: MetadataObject? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown top-level keys are skipped along with any nested content, and a repeated key keeps
      // its last value.
      when (reader.selectName(options)) {
        0 -> pushPayload = payloadObjectAdapter.fromJson(reader)
        1 -> pushMetadata = metadataObjectAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Params(
        pushPayload = pushPayload,
        pushMetadata = pushMetadata
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    payloadObjectAdapter.toJson(writer, value_.pushPayload)
    writer.name("metadata")
    metadataObjectAdapter.toJson(writer, value_.pushMetadata)
    writer.endObject()
  }

  /**
   * 28 is the exact length: a 21-character prefix, 6 for Params and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Params").append(')') }
}
