/*
 * Converts RemoteTipsterLeaderboardDraw to and from JSON with Moshi, mapping the keys tooltip,
 * eligible_tipsters and top_tipsters onto its three fields. fromJson walks the object once, hands
 * each known key to a nested adapter and skips every other key. toJson writes all three keys back
 * in a fixed order.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteTipsterLeaderboardDrawJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteTipsterLeaderboardDraw>() {
    /**
     * Each name's position here is the branch number that fromJson's when switches on, so
     * reordering names without updating the branches would put values into the wrong fields.
     */
    private val options: Options = Options.of("tooltip", "eligible_tipsters", "top_tipsters")

    private val nullableEString: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "tooltipTitle")

    /**
     * Uses the boxed Integer type so the adapter accepts JSON null; both count fields share this
     * one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "eligibleTipsters")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteTipsterLeaderboardDraw)"
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardDraw {
        var eString: RemoteLocaleString? = null
        var eligible: Int? = null
        var top: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eString = nullableEString.fromJson(reader)
                1 -> eligible = nullableIntAdapter.fromJson(reader)
                2 -> top = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so skipName drops the
                    // name first and skipValue then drops its value; unknown keys are thus
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterLeaderboardDraw(eString, eligible, top)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardDraw?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("tooltip")
            nullableEString.toJson(writer, value_.tooltipTitle)
            writer.name("eligible_tipsters")
            nullableIntAdapter.toJson(writer, value_.eligibleTipsters)
            writer.name("top_tipsters")
            nullableIntAdapter.toJson(writer, value_.topTipsters)
            writer.endObject()
        }
    }
}
