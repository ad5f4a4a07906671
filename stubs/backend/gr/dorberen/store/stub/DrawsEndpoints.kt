package gr.dorberen.store.stub

import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.ZoneOffset
import kotlin.random.Random

/**
 * The stand-in's draws service of the games (unnamed/DrawsApi.kt under numerics.example). Each game
 * of the catalogue draws every [Game.period] from [EPOCH] on (draw 1 at EPOCH + period): the draws
 * up to the clock have results, the next one is the active draw. A draw's numbers come from a
 * generator seeded with the game and the draw, so every call answers the same for the same draw.
 * [clock] gives the time, so a test can move it.
 */
object DrawsEndpoints {
    private const val NUMERICS = "numerics.example/games/v1.0/{gameId}"
    private val EPOCH = LocalDate.of(2026, 1, 1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    private const val MINUTE = 60_000L
    private const val KINO = "1100"
    private const val POWERSPIN = "1110"
    private const val STATS_WINDOW = 100

    /** How a game draws: how often, how many numbers of 1..[max], how many bonus numbers after them. */
    class Game(val period: Long, val count: Int, val max: Int, val bonus: Int = 0)

    val games = mapOf(
        "1100" to Game(5 * MINUTE, 20, 80), // KINO: its first drawn number is the bonus
        "1110" to Game(4 * MINUTE, 1, 24), // POWERSPIN
        "1200" to Game(5 * MINUTE, 20, 80), // FIREBLAZE
        "5149" to Game(24 * 60 * MINUTE, 5, 50, bonus = 2), // EUROJACKPOT
        "5104" to Game(24 * 60 * MINUTE, 5, 45, bonus = 1), // TZOKER
        "5103" to Game(24 * 60 * MINUTE, 6, 49, bonus = 1), // LOTTO
    )

    @Volatile
    var clock: () -> Long = System::currentTimeMillis

    private fun lastId(game: Game): Long = (clock() - EPOCH) / game.period

    /** The active (next) draw of the game named [name] (KINO, POWERSPIN...), which a wager placed now plays first; null for a game not drawn here. */
    fun activeDraw(name: String): Long? = mapOf("KINO" to "1100", "POWERSPIN" to "1110", "FIREBLAZE" to "1200", "EUROJACKPOT" to "5149", "TZOKER" to "5104", "LOTTO" to "5103")[name.uppercase()]
        ?.let { lastId(games.getValue(it)) + 1 }

    private fun draw(gameId: String, game: Game, id: Long, animation: Boolean = false): Map<String, Any?> {
        val time = EPOCH + id * game.period
        val resulted = id <= lastId(game)
        val numbers = Random(gameId.hashCode() * 31L + id).let { r -> (1..game.max).shuffled(r).take(game.count + game.bonus) }
        val drawn = numbers.take(game.count).map(Int::toString)
        val bonus = numbers.drop(game.count).map(Int::toString).ifEmpty { if (gameId == KINO) drawn.take(1) else emptyList() }
        return mapOf(
            "gameId" to gameId, "drawId" to id, "drawTime" to time, "drawBreak" to game.period / 5,
            "status" to if (resulted) "results" else "active",
            "winningNumbers" to if (!resulted) null else mapOf("list" to drawn, "bonus" to bonus),
            "listWinningNumbers" to if (!resulted || gameId != "1110") null else listOf(mapOf("list" to drawn)),
            "prizeCategories" to if (resulted && gameId == POWERSPIN) powerspinPrizes(id) else emptyList<Any>(),
            "wagerStatistics" to mapOf("columns" to id % 1000 * 7, "wagers" to id % 1000 * 3),
            "animation" to if (!animation || !resulted) null else mapOf(
                "startTimestamp" to time, "endTimestamp" to time + game.period / 5,
                "steps" to drawn.mapIndexed { i, n ->
                    mapOf("hopToNumber" to n.toInt(), "winningNumber" to true, "duration" to 1000) + if (gameId != KINO) emptyMap() else
                        // Kino's first ball is its bonus; its last step tells the draw's parity and column (the side bets)
                        mapOf("bonusNumber" to (i == 0)) + if (i < drawn.lastIndex) emptyMap() else drawn.map(String::toInt).let { all ->
                            mapOf("sideBets" to mapOf("winningColumn" to winningColumn(all), "winningParity" to listOf("DRAW", "ODDS", "EVENS")[oddEven(all).toInt()]))
                        }
                },
            ),
        )
    }

    /**
     * Powerspin draw [id]'s prize categories of the first and second tiers (ids 1..30, RemotePrizeCategory's shape):
     * each tier pays a fixed amount (2 euros a step of its place in its tier), its winners drawn from the draw's seed.
     */
    private fun powerspinPrizes(id: Long): List<Map<String, Any>> {
        val r = Random(POWERSPIN.hashCode() * 17L + id)
        return (1..30).map { tier ->
            mapOf("id" to tier, "gameType" to "Normal", "winners" to r.nextInt(0, 500), "fixed" to 2.0 * ((tier - 1) % 10 + 1))
        }
    }

    /** A page of draws, in the shape of RemoteDrawsResponse. */
    private fun page(content: List<Any?>, number: Int, size: Int, total: Int) = mapOf(
        "totalPages" to (total + size - 1) / maxOf(size, 1), "totalElements" to total, "size" to size,
        "content" to content, "number" to number, "first" to (number == 0), "last" to ((number + 1) * size >= total),
    )

    /** Kino's drawn numbers of draw [id] (its bonus number first). */
    fun kinoNumbers(id: Long): List<Int> {
        val game = games.getValue(KINO)
        return Random(KINO.hashCode() * 31L + id).let { r -> (1..game.max).shuffled(r).take(game.count) }
    }

    /** The column (1..10, by the number's last digit, 0 as 10) most of a draw's numbers fall in, the lowest on a tie. */
    private fun winningColumn(numbers: List<Int>) = numbers.groupingBy { (it - 1) % 10 + 1 }.eachCount().entries
        .sortedWith(compareByDescending<Map.Entry<Int, Int>> { it.value }.thenBy { it.key }).first().key

    /** 1 when the odd numbers are more, 2 when the even ones are, 0 on a tie (KinoParityStatisticsMapper's codes). */
    private fun oddEven(numbers: List<Int>) = numbers.count { it % 2 == 1 }.let { odd -> if (odd * 2 > numbers.size) 1L else if (odd * 2 < numbers.size) 2L else 0L }

    /** How often each of [values] came in the last [window] Kino draws (newest first) and how many draws since it last came. */
    private fun stats(values: Iterable<Int>, draws: List<List<Int>>) = values.map { v ->
        mapOf("sign" to v, "repeats" to draws.count { v in it }, "delays" to draws.indexOfFirst { v in it }.let { if (it < 0) draws.size else it })
    }

    fun install(b: Backend) {
        // Kino's statistics over its last STATS_WINDOW draws.
        b.route("GET", "numerics.example/games/v1.0/custom-statistics/kinoStats") { _ ->
            val last = lastId(games.getValue(KINO))
            val draws = (0 until STATS_WINDOW).map { kinoNumbers(last - it) }
            val bonus = draws.map { listOf(it.first()) }
            b.ok(mapOf(
                "numsInfo" to mapOf("numInfo" to stats(1..80, draws)),
                "numsInfoBonusRepeats" to mapOf("numInfoBonusRepeats" to stats(1..80, bonus)),
                "numsInfoBonusDelays" to mapOf("numInfoBonusDelays" to stats(1..80, bonus)),
            ))
        }
        b.route("GET", "numerics.example/games/v1.0/custom-statistics/kinoStats3") { _ ->
            val game = games.getValue(KINO)
            val last = lastId(game)
            val ids = (0 until STATS_WINDOW).map { last - it }
            val columns = ids.map { listOf(winningColumn(kinoNumbers(it))) }
            b.ok(mapOf(
                "prevDrawsInfo" to mapOf("prevDrawInfo" to ids.take(12).map { id ->
                    val numbers = kinoNumbers(id)
                    val time = Instant.ofEpochMilli(EPOCH + id * game.period).atZone(ZoneOffset.UTC).toLocalTime()
                    mapOf("drawTime" to time.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "oddEven" to oddEven(numbers), "winCol" to winningColumn(numbers))
                }),
                "keno" to mapOf("columns" to mapOf("columnItem" to stats(1..10, columns))),
            ))
        }

        fun game(call: Backend.Call): Pair<String, Game>? = call.path.split("/")[3].let { id -> games[id]?.let { id to it } }
        fun unknown() = b.error(404, "GAME_NOT_FOUND", "No such game")

        b.route("GET", "$NUMERICS/draws/last-active") { call ->
            val (id, g) = game(call) ?: return@route unknown()
            val last = lastId(g)
            b.ok(mapOf("last" to draw(id, g, last, call.query["animation"] == "true"), "active" to draw(id, g, last + 1)))
        }
        b.route("GET", "$NUMERICS/draws/last/{limit}") { call ->
            val (id, g) = game(call) ?: return@route unknown()
            val last = lastId(g)
            val limit = call.path.substringAfterLast("/").toIntOrNull() ?: return@route b.error(400, "BAD_REQUEST", "Bad limit")
            b.ok((0 until limit).map { last - it }.filter { it > 0 }.map { draw(id, g, it) })
        }
        b.route("GET", "$NUMERICS/draws/id/{from}/{to}") { call ->
            val (id, g) = game(call) ?: return@route unknown()
            val (from, to) = call.path.split("/").takeLast(2).map { it.toLongOrNull() ?: return@route b.error(400, "BAD_REQUEST", "Bad draw id") }
            val ids = (maxOf(from, 1)..minOf(to, lastId(g) + 1)).toList()
            b.ok(page(ids.map { draw(id, g, it) }, 0, ids.size, ids.size))
        }
        b.route("GET", "$NUMERICS/draws/date/{from}/{to}") { call ->
            val (id, g) = game(call) ?: return@route unknown()
            val (from, to) = call.path.split("/").takeLast(2).map {
                runCatching { LocalDate.parse(it) }.getOrNull() ?: return@route b.error(400, "BAD_REQUEST", "Bad date")
            }
            val start = from.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            val end = to.plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            // Resulted draws of the days, newest first.
            val newest = minOf(lastId(g), (end - 1 - EPOCH) / g.period)
            val oldest = maxOf(1, (start - EPOCH + g.period - 1) / g.period)
            val total = maxOf(0, (newest - oldest + 1).toInt())
            val page = call.query["page"]?.toIntOrNull() ?: 0
            val size = call.query["limit"]?.toIntOrNull() ?: 20
            val ids = (0 until size).map { newest - page * size - it }.filter { it >= oldest }
            b.ok(page(ids.map { draw(id, g, it) }, page, size, total))
        }
    }
}
