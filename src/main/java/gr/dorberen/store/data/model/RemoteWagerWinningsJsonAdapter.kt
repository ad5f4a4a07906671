/*
 * Reads and writes the JSON form of RemoteWagerWinnings: draw range and paid draws, amounts,
 * summary, status, winner flag, team shares, cost and sale retailer. fromJson matches each key
 * against the option table and parses the value into a nullable local with the adapter for that
 * field's type. It constructs the model after the object ends, and absent keys stay null. toJson
 * emits the same thirteen keys in table order, one adapter call per key. Adapters are looked up
 * once in the constructor and shared by fields of equal type.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.domain.bets.entity.BetStatusType

class RemoteWagerWinningsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWagerWinnings>() {

    /**
     * selectName yields a name's index in this list, so index 6 must stay status and 12
     * saleRetailerId to match the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gameId",
        "totalAmounts",
        "startDraw",
        "endDraw",
        "paidDraws",
        "summary",
        "status",
        "blockingStatus",
        "highWinner",
        "playedDraw",
        "teamShares",
        "cost",
        "saleRetailerId"
    )

    /**
     * Also carries blockingStatus, which is a plain string here, while status goes through the
     * BetStatusType adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "gameId"
    )
    private val amountsAdapter: JsonAdapter<RemoteWagerAmounts?> = moshi.adapter(
        RemoteWagerAmounts::class.java, emptySet(), "totalAmounts"
    )
    /**
     * Shared by startDraw, endDraw, playedDraw and saleRetailerId; a draw sent as 1024.0 reads as
     * 1024, while 1024.5 throws JsonDataException.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "startDraw"
    )
    /**
     * Boxed Long elements mean each element parses through Moshi's Long adapter, so [5, null]
     * keeps a null entry; a null list yields null and [] yields an empty list.
     */
    private val paidDrawsAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "paidDraws"
    )
    private val summaryAdapter: JsonAdapter<RemoteSummary?> = moshi.adapter(
        RemoteSummary::class.java, emptySet(), "summary"
    )
    /**
     * status is decoded by whatever adapter Moshi supplies for BetStatusType, so the handling of
     * an unrecognised status string depends on that adapter.
     */
    private val statusAdapter: JsonAdapter<BetStatusType?> = moshi.adapter(
        BetStatusType::class.java, emptySet(), "status"
    )
    /**
     * Boxed so that a missing highWinner stays null rather than false.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "highWinner"
    )
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "teamShares"
    )
    /**
     * Accepts an integer such as 2 for cost and yields 2.0.
     */
    private val costAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "cost"
    )

    override fun fromJson(reader: JsonReader): RemoteWagerWinnings {
        var gameId: String? = null
        var totalAmounts: RemoteWagerAmounts? = null
        var startDraw: Long? = null
        var endDraw: Long? = null
        var paidDraws: List<Long>? = null
        var summary: RemoteSummary? = null
        var status: BetStatusType? = null
        var blockingStatus: String? = null
        var highWinner: Boolean? = null
        var playedDraw: Long? = null
        var teamShares: Int? = null
        var cost: Double? = null
        var saleRetailerId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys overwrite: with startDraw given first as 10 and then as 12, the model
            // gets 12.
            when (reader.selectName(options)) {
                0 -> gameId = stringAdapter.fromJson(reader)
                1 -> totalAmounts = amountsAdapter.fromJson(reader)
                2 -> startDraw = longAdapter.fromJson(reader)
                3 -> endDraw = longAdapter.fromJson(reader)
                4 -> paidDraws = paidDrawsAdapter.fromJson(reader)
                5 -> summary = summaryAdapter.fromJson(reader)
                6 -> status = statusAdapter.fromJson(reader)
                7 -> blockingStatus = stringAdapter.fromJson(reader)
                8 -> highWinner = booleanAdapter.fromJson(reader)
                9 -> playedDraw = longAdapter.fromJson(reader)
                10 -> teamShares = integerAdapter.fromJson(reader)
                11 -> cost = costAdapter.fromJson(reader)
                12 -> saleRetailerId = longAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both parts leaves the reader at the next key, so extra fields in
                    // the input are dropped silently.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteWagerWinnings(
            gameId = gameId,
            totalAmounts = totalAmounts,
            startDraw = startDraw,
            endDraw = endDraw,
            paidDraws = paidDraws,
            summary = summary,
            status = status,
            blockingStatus = blockingStatus,
            highWinner = highWinner,
            playedDraw = playedDraw,
            teamShares = teamShares,
            cost = cost,
            saleRetailerId = saleRetailerId
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteWagerWinnings?) {
        // Callers writing a winnings record that may be null need this adapter's nullSafe() form,
        // since a null here aborts the write.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each pair writes a name and then its value; a value written inside an object without a
        // preceding name makes JsonWriter throw.
        writer.name("gameId"); stringAdapter.toJson(writer, value.gameId)
        writer.name("totalAmounts"); amountsAdapter.toJson(writer, value.totalAmounts)
        writer.name("startDraw"); longAdapter.toJson(writer, value.startDraw)
        writer.name("endDraw"); longAdapter.toJson(writer, value.endDraw)
        writer.name("paidDraws"); paidDrawsAdapter.toJson(writer, value.paidDraws)
        writer.name("summary"); summaryAdapter.toJson(writer, value.summary)
        writer.name("status"); statusAdapter.toJson(writer, value.status)
        writer.name("blockingStatus"); stringAdapter.toJson(writer, value.blockingStatus)
        writer.name("highWinner"); booleanAdapter.toJson(writer, value.highWinner)
        writer.name("playedDraw"); longAdapter.toJson(writer, value.playedDraw)
        writer.name("teamShares"); integerAdapter.toJson(writer, value.teamShares)
        writer.name("cost"); costAdapter.toJson(writer, value.cost)
        writer.name("saleRetailerId"); longAdapter.toJson(writer, value.saleRetailerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteWagerWinnings)"
}
