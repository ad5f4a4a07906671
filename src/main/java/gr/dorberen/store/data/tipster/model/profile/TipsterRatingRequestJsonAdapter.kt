/*
 * Maps TipsterRatingRequest to and from a JSON object keyed target_id and new_vote. The string
 * adapter for targetId is not nullable. As a result, fromJson rejects a JSON null as soon as it is
 * read, and rejects a missing key after the object closes. The rating may be null or absent.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TipsterRatingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipsterRatingRequest>() {
  /**
   * The index order here is what selectName returns: 0 for target_id, 1 for new_vote and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target_id",
      "new_vote")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "targetId")

  private val nullableRemoteTipsterRatingAdapter: JsonAdapter<RemoteTipsterRating?> =
      moshi.adapter(RemoteTipsterRating::class.java, emptySet(), "rating")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TipsterRatingRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TipsterRatingRequest {
      var targetId: String? = null
      var rating: RemoteTipsterRating? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            targetId = stringAdapter.fromJson(reader)
            // A JSON null for target_id fails here with an error naming both targetId and
            // target_id, before the missing-key check is reached.
            if (targetId == null) {
              throw Util.unexpectedNull("targetId", "target_id", reader)
            }
          }
          1 -> {
            rating = nullableRemoteTipsterRatingAdapter.fromJson(reader)
          }
          -1 -> {
            // Unknown keys and their values, nested or not, are skipped, so extra fields do not
            // break parsing.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Reached only after the whole object is read, so a target_id appearing after new_vote is
      // still accepted.
      return TipsterRatingRequest(
          targetId = targetId ?: throw Util.missingProperty("targetId", "target_id", reader), 
          rating = rating
      )
  }

  override fun toJson(writer: JsonWriter, `value`: TipsterRatingRequest?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("target_id")
      stringAdapter.toJson(writer, value.targetId)
      writer.name("new_vote")
      nullableRemoteTipsterRatingAdapter.toJson(writer, value.rating)
      writer.endObject()
  }
}
