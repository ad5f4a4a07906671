/*
 * Converts RemoteFreeGameMainTemplate to and from a JSON object with seven keys, building it from
 * nested adapters that Moshi supplies for the configuration, texts, level, card, lobby and sound
 * types. fromJson accepts the keys in any order, stores them in locals and constructs the template
 * only after endObject succeeds. toJson emits every key in the order of options.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteFreeGameMainTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameMainTemplate>() {
  /**
   * Index order matters: selectName returns 0 for "game" up to 6 for "sound", matching the when
   * branches below. Reordering one without the other would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game", "description", "title",
      "level", "card", "lobby", "sound")

  private val gameAdapter: JsonAdapter<RemoteFreeGameConfiguration?> =
    moshi.adapter(RemoteFreeGameConfiguration::class.java, emptySet(), "game")

  /**
   * It is requested under the name "description" but is also used for title, since both hold
   * RemoteLocaleString.
   */
  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
    moshi.adapter(RemoteLocaleString::class.java, emptySet(), "description")

  private val levelAdapter: JsonAdapter<RemoteFreeGameLevelTemplate?> =
    moshi.adapter(RemoteFreeGameLevelTemplate::class.java, emptySet(), "level")

  private val cardAdapter: JsonAdapter<RemoteFreeGameCardTemplateModel?> =
    moshi.adapter(RemoteFreeGameCardTemplateModel::class.java, emptySet(), "card")

  private val lobbyAdapter: JsonAdapter<RemoteFreeGameLobbyTemplate?> =
    moshi.adapter(RemoteFreeGameLobbyTemplate::class.java, emptySet(), "lobby")

  private val soundAdapter: JsonAdapter<RemoteFreeGameSoundTemplate?> =
    moshi.adapter(RemoteFreeGameSoundTemplate::class.java, emptySet(), "sound")

  override fun fromJson(reader: JsonReader): RemoteFreeGameMainTemplate {
    var game: RemoteFreeGameConfiguration? = null
    var description: RemoteLocaleString? = null
    var title: RemoteLocaleString? = null
    var level: RemoteFreeGameLevelTemplate? = null
    var card: RemoteFreeGameCardTemplateModel? = null
    var lobby: RemoteFreeGameLobbyTemplate? = null
    var sound: RemoteFreeGameSoundTemplate? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"title":{...},"x":1,"title":{...}} gives index 2, then -1, which is skipped,
      // then 2 again, so the second title wins.
      when (reader.selectName(options)) {
        0 -> game = gameAdapter.fromJson(reader)
        1 -> description = localeStringAdapter.fromJson(reader)
        2 -> title = localeStringAdapter.fromJson(reader)
        3 -> level = levelAdapter.fromJson(reader)
        4 -> card = cardAdapter.fromJson(reader)
        5 -> lobby = lobbyAdapter.fromJson(reader)
        6 -> sound = soundAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader positioned at whatever follows
    // this object in an enclosing array or object.
    reader.endObject()
    return RemoteFreeGameMainTemplate(
      game = game,
      description = description,
      title = title,
      level = level,
      card = card,
      lobby = lobby,
      sound = sound,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFreeGameMainTemplate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written even when its value is null; whether that null pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("game")
    gameAdapter.toJson(writer, value.game)
    writer.name("description")
    localeStringAdapter.toJson(writer, value.description)
    writer.name("title")
    localeStringAdapter.toJson(writer, value.title)
    writer.name("level")
    levelAdapter.toJson(writer, value.level)
    writer.name("card")
    cardAdapter.toJson(writer, value.card)
    writer.name("lobby")
    lobbyAdapter.toJson(writer, value.lobby)
    writer.name("sound")
    soundAdapter.toJson(writer, value.sound)
    writer.endObject()
  }

  /**
   * 48 is 21 prefix characters, plus 26 for the type name, plus 1.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(")
    append("RemoteFreeGameMainTemplate")
    append(')')
  }
}
