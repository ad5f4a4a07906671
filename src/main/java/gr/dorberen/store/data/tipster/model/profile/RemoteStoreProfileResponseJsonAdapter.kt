/*
 * Converts RemoteStoreProfileResponse to and from a JSON object with Moshi. The options table
 * fixes the order of the eight keys, and fromJson maps each selectName index to a local through
 * one of five typed nullable adapters. The four Double fields share one adapter. The nested store
 * and leaderboards values go to whatever adapters Moshi resolves for their types. Absent keys
 * leave a field null, and unknown keys are skipped. toJson writes the keys back in the table's
 * order.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteAgentStore


class RemoteStoreProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStoreProfileResponse>() {
    /**
     * The position of each key is the index selectName returns, from followers at 0 to
     * winability_alltime at 7, and it must match the when branches below. The keys are spelled
     * winability, while the class properties use winnability.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "followers",
        "following",
        "store",
        "leaderboards",
        "performance",
        "winability",
        "performance_alltime",
        "winability_alltime"
    )

    /**
     * followers is the only Long field. The boxed javaObjectType makes Moshi return a
     * null-tolerant adapter, so a JSON null yields null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "followers"
    )

    /**
     * following is read as Int, although followers is Long, so a following count above
     * Int.MAX_VALUE fails to parse.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "following"
    )

    /**
     * Resolved from the Moshi instance when the adapter is constructed. If Moshi cannot build an
     * adapter for RemoteAgentStore, this constructor throws instead of the first fromJson call.
     */
    private val nullableRemoteAgentStoreAdapter: JsonAdapter<RemoteAgentStore?> = moshi.adapter(
        RemoteAgentStore::class.java, emptySet(), "store"
    )

    private val nullableRemoteTipsterLeaderboardResponseAdapter:
        JsonAdapter<RemoteTipsterLeaderboardResponse?> = moshi.adapter(
            RemoteTipsterLeaderboardResponse::class.java,
            emptySet(),
            "leaderboards"
        )

    /**
     * Shared by all four Double fields; the "performance" label names only the first of them.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "performance"
    )

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteStoreProfileResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteStoreProfileResponse {
        var followers: Long? = null
        var following: Int? = null
        var store: RemoteAgentStore? = null
        var leaderboards: RemoteTipsterLeaderboardResponse? = null
        var performance: Double? = null
        var winability: Double? = null
        var performanceAllTime: Double? = null
        var winabilityAllTime: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skips both the unknown key and its entire value, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A value such as 3.0 is accepted as 3. A value such as 1.5, or one outside Long
                // range, throws JsonDataException instead of being truncated.
                0 -> followers = this.nullableLongAdapter.fromJson(reader)
                1 -> following = this.nullableIntAdapter.fromJson(reader)
                2 -> store = this.nullableRemoteAgentStoreAdapter.fromJson(reader)
                3 -> leaderboards =
                    this.nullableRemoteTipsterLeaderboardResponseAdapter.fromJson(reader)

                4 -> performance = this.nullableDoubleAdapter.fromJson(reader)
                // Index 5 is the winability key. Its value goes into the winnability property in
                // the constructor call below.
                5 -> winability = this.nullableDoubleAdapter.fromJson(reader)
                6 -> performanceAllTime = this.nullableDoubleAdapter.fromJson(reader)
                7 -> winabilityAllTime = this.nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Named arguments tie each local to its property even where the spellings differ, for
        // example winability to winnability.
        return RemoteStoreProfileResponse(
            followers = followers,
            following = following,
            store = store,
            leaderboards = leaderboards,
            performance = performance,
            winnability = winability,
            performanceAllTime = performanceAllTime,
            winnabilityAllTime = winabilityAllTime
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteStoreProfileResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the table's order. Each null field writes nullValue, which drops its key
        // unless serializeNulls is on, so the output may hold fewer than eight keys.
        writer.beginObject()
        writer.name("followers")
        this.nullableLongAdapter.toJson(writer, value_.followers)
        writer.name("following")
        this.nullableIntAdapter.toJson(writer, value_.following)
        writer.name("store")
        this.nullableRemoteAgentStoreAdapter.toJson(writer, value_.store)
        writer.name("leaderboards")
        this.nullableRemoteTipsterLeaderboardResponseAdapter.toJson(writer, value_.leaderboards)
        writer.name("performance")
        this.nullableDoubleAdapter.toJson(writer, value_.performance)
        // The value is written under the JSON key rather than the property name, so fromJson can
        // read it back.
        writer.name("winability")
        this.nullableDoubleAdapter.toJson(writer, value_.winnability)
        writer.name("performance_alltime")
        this.nullableDoubleAdapter.toJson(writer, value_.performanceAllTime)
        writer.name("winability_alltime")
        this.nullableDoubleAdapter.toJson(writer, value_.winnabilityAllTime)
        writer.endObject()
    }
}
