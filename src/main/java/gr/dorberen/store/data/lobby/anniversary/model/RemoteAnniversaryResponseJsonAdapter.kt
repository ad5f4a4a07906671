/*
 * A Moshi adapter that reads and writes RemoteAnniversaryResponse by matching names explicitly.
 * Per-type adapters are fetched from the Moshi instance once, at construction. fromJson walks the
 * object once, matches each key against options by index, and delegates each value to the adapter
 * for its type. All four properties are nullable, so absent keys stay null and no missing-property
 * check runs. toJson writes the same four JSON names back, so its output reads cleanly through
 * fromJson.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteAnniversaryResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteAnniversaryResponse>() {
  /**
   * Indices 0 to 3 here must line up with the branches in fromJson; reordering these names alone
   * would store values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("details",
      "set", "user_key", "already_set")

  private val nullableRemoteAnniversaryDetailsResponseAdapter:
      JsonAdapter<RemoteAnniversaryDetailsResponse?> =
      moshi.adapter(RemoteAnniversaryDetailsResponse::class.java, emptySet(), "details")

  /**
   * Shared by set and already_set, since both are Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "set")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userKey")

  /**
   * Capacity 47 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 25 for the
   * class name and 1 for ")".
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteAnniversaryResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteAnniversaryResponse {
      var details: RemoteAnniversaryDetailsResponse? = null
      var set: Int? = null
      var userKey: String? = null
      var alreadySet: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // If a key appears twice, the later value overwrites the earlier one.
          when (reader.selectName(options)) {
              0 -> details = nullableRemoteAnniversaryDetailsResponseAdapter.fromJson(reader)
              1 -> set = nullableIntAdapter.fromJson(reader)
              2 -> userKey = nullableStringAdapter.fromJson(reader)
              3 -> alreadySet = nullableIntAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue consumes a whole nested object or array, so unknown keys with
                  // complex values are passed over cleanly.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return RemoteAnniversaryResponse(
          details = details,
          set = set,
          userKey = userKey,
          alreadySet = alreadySet
      )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteAnniversaryResponse?) {
      // A null value is rejected here; a nullable value must be written through nullSafe().
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Whether null properties appear in the output depends on the writer's serializeNulls
      // setting.
      writer.beginObject()
      writer.name("details")
      nullableRemoteAnniversaryDetailsResponseAdapter.toJson(writer, value.details)
      writer.name("set")
      nullableIntAdapter.toJson(writer, value.set)
      writer.name("user_key")
      nullableStringAdapter.toJson(writer, value.userKey)
      writer.name("already_set")
      nullableIntAdapter.toJson(writer, value.alreadySet)
      writer.endObject()
  }
}
