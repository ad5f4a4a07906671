/*
 * Reads and writes RemoteFreeGameLostScreenTemplate as a JSON object with five keys. fromJson
 * walks the object once and matches each key through options to one of four nested adapters. For a
 * repeated key the last value read is kept, an absent key stays null, and an unknown key is
 * skipped. toJson writes all five keys in the same order as options. description and title both go
 * through one shared locale-string adapter.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

class RemoteFreeGameLostScreenTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameLostScreenTemplate>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "description", "type", "games", "title")

  /**
   * javaObjectType asks for java.lang.Integer, so the adapter serves the nullable Int? rather than
   * a primitive int.
   */
  private val integerAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
    moshi.adapter(RemoteLocaleString::class.java, emptySet(), "description")

  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * The element type OpapGame is carried inside a parameterized List type, so each array entry is
   * decoded as an OpapGame.
   */
  private val gamesAdapter: JsonAdapter<List<OpapGame>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, OpapGame::class.java),
        emptySet(), "games")

  override fun fromJson(reader: JsonReader): RemoteFreeGameLostScreenTemplate {
    var id: Int? = null
    var description: RemoteLocaleString? = null
    var type: String? = null
    var games: List<OpapGame>? = null
    var title: RemoteLocaleString? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = integerAdapter.fromJson(reader)
        1 -> description = localeStringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> games = gamesAdapter.fromJson(reader)
        // This uses the same adapter as description, because both keys hold RemoteLocaleString
        // values.
        4 -> title = localeStringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameLostScreenTemplate(
      id = id,
      description = description,
      type = type,
      games = games,
      title = title,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFreeGameLostScreenTemplate?) {
    // A null template is rejected here; callers that need null output must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value.id)
    writer.name("description")
    localeStringAdapter.toJson(writer, value.description)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("games")
    gamesAdapter.toJson(writer, value.games)
    writer.name("title")
    localeStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  /**
   * 54 is 21 prefix characters, plus 32 for the type name, plus 1.
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(")
    append("RemoteFreeGameLostScreenTemplate")
    append(')')
  }
}
