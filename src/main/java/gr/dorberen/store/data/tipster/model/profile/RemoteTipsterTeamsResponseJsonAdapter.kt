/*
 * Converts RemoteTipsterTeamsResponse to and from a JSON object with one teams key. The list
 * itself is handed to an adapter Moshi supplies for List<RemoteTipsterTeam>. fromJson accepts keys
 * in any order and builds the object only after the closing brace. toJson writes the key even when
 * the list is null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterTeamsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteTipsterTeamsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teams")

  /**
   * Built once per adapter from the parameterized List type, so each element is decoded by
   * whatever adapter Moshi has for RemoteTipsterTeam.
   */
  private val nullableListOfRemoteTipsterTeamAdapter:
      JsonAdapter<List<RemoteTipsterTeam>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteTipsterTeam::class.java), emptySet(), "teams")

  /**
   * Capacity 48 is the exact output length: 21 characters of prefix, 26 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterTeamsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteTipsterTeamsResponse {
      var teams: List<RemoteTipsterTeam>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // A JSON null leaves teams null, and a repeated key keeps only the last value read.
            teams = nullableListOfRemoteTipsterTeamAdapter.fromJson(reader)
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return RemoteTipsterTeamsResponse(
          teams = teams
      )
  }

  override fun toJson(writer: JsonWriter, `value`: RemoteTipsterTeamsResponse?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("teams")
      nullableListOfRemoteTipsterTeamAdapter.toJson(writer, value.teams)
      writer.endObject()
  }
}
