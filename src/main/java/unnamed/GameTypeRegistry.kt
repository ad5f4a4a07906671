/*
 * Looks up game resource ids either by a numeric id string or by an upper-case name, and both lead
 * to the same ResourceIds value for a game. Titles are keyed by name. The reward titles keyed by
 * id are built once at initialization by tracing an id's type back to a name and then that name to
 * its title, so "1" gives kino, then KINO, then gameTitleKino. An id is left out when its matched
 * name has no title.
 */
package unnamed

import java.util.HashMap

object GameTypeRegistry {

    /**
     * Keys are strings, so callers pass "10" rather than 10. Numbers such as 3 and 6 have no
     * entry.
     */
    private val idToType = HashMap<String, Int>().apply {
        put("1", ResourceIds.kino)
        put("2", ResourceIds.joker)
        put("4", ResourceIds.sportsBetting)
        put("5", ResourceIds.virtuals)
        put("7", ResourceIds.lotto)
        put("8", ResourceIds.proto)
        put("9", ResourceIds.super3)
        put("10", ResourceIds.extra5)
        put("14", ResourceIds.powerspin)
        put("15", ResourceIds.instant)
        put("16", ResourceIds.passiveLaiko)
        put("17", ResourceIds.eurojackpot)
        put("18", ResourceIds.fireblaze)
        put("1000", ResourceIds.commonVoucher)
        put("2000", ResourceIds.euros)
    }

    private val nameToType = HashMap<String, Int>().apply {
        put("KINO", ResourceIds.kino)
        put("JOKER", ResourceIds.joker)
        put("SPORTS_BETTING", ResourceIds.sportsBetting)
        put("VIRTUALS", ResourceIds.virtuals)
        put("LOTTO", ResourceIds.lotto)
        put("PROTO", ResourceIds.proto)
        put("SUPER3", ResourceIds.super3)
        put("EXTRA5", ResourceIds.extra5)
        put("POWERSPIN", ResourceIds.powerspin)
        put("INSTANT", ResourceIds.instant)
        put("PASSIVE_LAIKO", ResourceIds.passiveLaiko)
        put("EUROJACKPOT", ResourceIds.eurojackpot)
        put("FIREBLAZE", ResourceIds.fireblaze)
        put("COMMON_VOUCHER", ResourceIds.commonVoucher)
        put("EUROS", ResourceIds.euros)
    }

    /**
     * Hands out the live HashMap, so a caller's put changes later lookups. rewardGameNames was
     * built at initialization and does not follow such changes.
     */
    val nameToTypeMap: HashMap<String, Int> get() = nameToType
    /**
     * Same live-map exposure as nameToTypeMap.
     */
    val idToTypeMap: HashMap<String, Int> get() = idToType

    /** The registry as its callers reach it. */
    val instance: GameTypeRegistry get() = this

    /** A game's name as a description writes it (its title), by the game's name (KINO). */
    val gameNames: Map<String, Int> = mapOf(
        "KINO" to R.string.gameTitleKino, "JOKER" to R.string.gameTitleTzoker, "SPORTS_BETTING" to R.string.gameTitleStoixima,
        "VIRTUALS" to R.string.gameTitleVirtualStoixima, "LOTTO" to R.string.gameTitleLotto, "PROTO" to R.string.gameTitleProto,
        "SUPER3" to R.string.gameTitleSuper3, "EXTRA5" to R.string.gameTitleExtra5, "POWERSPIN" to R.string.gameTitlePowerspin,
        "PASSIVE_LAIKO" to R.string.gameTitlePassiveLaiko, "EUROJACKPOT" to R.string.gameTitleEurojackpot, "FIREBLAZE" to R.string.gameTitleFireblaze,
    )

    /** The same titles by a reward's game id (1 is Kino's): the id's type is the name's. */
    val rewardGameNames: Map<String, Int> = idToType.mapNotNull { (id, type) ->
        nameToType.entries.firstOrNull { it.value == type }?.let { gameNames[it.key] }?.let { id to it }
    }.toMap()
}
