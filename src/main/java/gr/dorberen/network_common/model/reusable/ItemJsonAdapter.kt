/*
 * Converts between JSON objects and Item values field by field using Moshi's streaming reader and
 * writer. The constructor fetches one delegate adapter per value type from the given Moshi.
 * fromJson reads the object's members into locals, then builds Item in one of two ways: through
 * its plain constructor, or through a cached reflective constructor that also takes a bit mask of
 * unread parameters. toJson writes all eleven members back in a fixed order. The only state kept
 * between calls is that cached constructor.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    /**
     * Key order fixes the index that selectName returns, so it must match the branches in
     * fromJson; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "launchUrl",
            "cellSize", "games", "isNew", "thumbnail", "jackpots", "tags", "type", "hasFunMode")

    /**
     * This one String adapter serves every string member, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Games and its adapter come from elsewhere in the program; this adapter only hands the games
     * value to it and back.
     */
    private val gamesAdapter: JsonAdapter<Games> = moshi.adapter(Games::class.java, emptySet(), "games")

    /**
     * The boxed Boolean type lets decoding yield null; isNew and hasFunMode share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isNew")

    /**
     * Jackpots holds a list of Item, so decoding can recurse back into this adapter for nested
     * items.
     */
    private val jackpotsAdapter: JsonAdapter<Jackpots> = moshi.adapter(Jackpots::class.java, emptySet(),
            "jackpots")

    private val tagsAdapter: JsonAdapter<Tags> = moshi.adapter(Tags::class.java, emptySet(), "tags")

    /**
     * The reflective constructor is looked up on the first decode that lacks isNew and is reused
     * afterwards. It is volatile so that a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun fromJson(reader: JsonReader): Item? {
        var result: Item? = null
        // Bit mask of parameters left at their default value; a cleared bit means the value was read
        var mask = -1
        var id: String? = null
        var name: String? = null
        var launchUrl: String? = null
        var cellSize: String? = null
        var games: Games? = null
        var isNew: Boolean? = null
        var thumbnail: String? = null
        var jackpots: Jackpots? = null
        var tags: Tags? = null
        var type: String? = null
        var hasFunMode: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For a key not in options, both the name and its whole value, nested or not,
                    // are skipped so the loop resumes at the next member.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value wins; a key that never appears leaves
                // its local null.
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                2 -> launchUrl = this.stringAdapter.fromJson(reader)
                3 -> cellSize = this.stringAdapter.fromJson(reader)
                4 -> games = this.gamesAdapter.fromJson(reader)
                5 -> {
                    isNew = this.booleanAdapter.fromJson(reader)
                    // Clearing bit 5 (value 32) marks isNew, the sixth parameter, as read: -1 and
                    // -33 gives -33, every bit set except bit 5.
                    mask = mask and -33
                }
                6 -> thumbnail = this.stringAdapter.fromJson(reader)
                7 -> jackpots = this.jackpotsAdapter.fromJson(reader)
                8 -> tags = this.tagsAdapter.fromJson(reader)
                9 -> type = this.stringAdapter.fromJson(reader)
                10 -> hasFunMode = this.booleanAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // A mask of -33 means isNew was present, so the ordinary constructor receives every value,
        // nulls included. Otherwise the mask is still -1 and is passed to the constructor below,
        // which can substitute defaults for parameters whose bits remain set.
        if (mask == -33) {
            result = Item(id, name, launchUrl, cellSize, games, isNew, thumbnail, jackpots, tags,
                    type, hasFunMode)
        } else {
            // This signature repeats the eleven parameter types and adds Kotlin's Int mask and
            // marker argument. The lookup runs only while constructorRef is null, and also()
            // stores the result for later calls.
            val constructorRef1 = this.constructorRef ?: (Item::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Games::class.java, Boolean::class.javaObjectType, String::class.java,
                    Jackpots::class.java, Tags::class.java, String::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // The trailing null fills the marker parameter.
            result = constructorRef1.newInstance(id, name, launchUrl, cellSize, games, isNew,
                    thumbnail, jackpots, tags, type, hasFunMode, mask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: Item?) {
        // Only non-null values are accepted: a null Item throws, so callers that need null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        } else {
            // Each of the eleven names is written in the order of options, each followed by its
            // delegate's output for the value.
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("name")
            this.stringAdapter.toJson(writer, value.name)
            writer.name("launchUrl")
            this.stringAdapter.toJson(writer, value.launchUrl)
            writer.name("cellSize")
            this.stringAdapter.toJson(writer, value.cellSize)
            writer.name("games")
            this.gamesAdapter.toJson(writer, value.games)
            writer.name("isNew")
            this.booleanAdapter.toJson(writer, value.isNew)
            writer.name("thumbnail")
            this.stringAdapter.toJson(writer, value.thumbnail)
            writer.name("jackpots")
            this.jackpotsAdapter.toJson(writer, value.jackpots)
            writer.name("tags")
            this.tagsAdapter.toJson(writer, value.tags)
            writer.name("type")
            this.stringAdapter.toJson(writer, value.type)
            writer.name("hasFunMode")
            this.booleanAdapter.toJson(writer, value.hasFunMode)
            writer.endObject()
        }
    }

    /**
     * This text is shown when the adapter is printed, for example in logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Item)"
}
