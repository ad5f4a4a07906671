/*
 * Turns active draw records into UI list items, choosing the item class first by the record's
 * runtime type and then, for other records, by game. toDrawItems is the only public entry. Each of
 * its branches builds a uiId with encodeDrawKey, formats the draw time as a day-and-date string
 * and as an hour string, picks rules with createGameRules and sets hasWinningNumbers with
 * supportsSplitDraws. addSeparatorBall inserts a "+" ball for two games when exactly seven numbers
 * are drawn. The class keeps no state between calls.
 */
package unnamed

import android.util.Base64
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.game.OpapGame.EUROJACKPOT
import gr.dorberen.store.domain.game.OpapGame.EXTRA5
import gr.dorberen.store.domain.game.OpapGame.FIREBLAZE
import gr.dorberen.store.domain.game.OpapGame.KINO
import gr.dorberen.store.domain.game.OpapGame.LOTTO
import gr.dorberen.store.domain.game.OpapGame.POWERSPIN
import gr.dorberen.store.domain.game.OpapGame.PROTO
import gr.dorberen.store.domain.game.OpapGame.SUPER3
import gr.dorberen.store.domain.game.OpapGame.TZOKER

class DrawMapper() {

    /**
     * Joins the draw id and game id with no separator and Base64-encodes their UTF-8 bytes, so
     * draw id "5" with game id "7" encodes "57". Equal inputs always give equal keys, which the
     * distinctBy in toDrawItems depends on. The DEFAULT flag ends the output with a line break,
     * and that break stays part of the key.
     */
    private fun encodeDrawKey(drawId: String, gameId: String): String {
        val base = "$drawId$gameId"
        val bytes = base.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    // --- Maps the draws to UI items, keeping one item per uiId
    fun toDrawItems(draws: List<ActiveDraw?>): List<DrawUiItem> {
        // A null draw, a null gameId or an id that getGameFromId maps to null each make drawItem
        // null, and mapNotNull drops it.
        return draws.mapNotNull { drawObj ->
            val drawItem = drawObj?.let { draw ->
                draw.gameId?.let { gameId ->
                    gameId.getGameFromId()?.let { game ->
                        when (draw) {
                            is KinoDrawModel -> {
                                // The type checks run before any game check. A KinoDrawModel
                                // therefore always becomes a ResultDrawItem with parity and column
                                // fields, whatever game its gameId names.
                                val uniqueDrawId = encodeDrawKey(draw.drawId.toString(), game.gameId)
                                ResultDrawItem(
                                    uiId = uniqueDrawId,
                                    id = draw.drawId.toString(),
                                    dayDate = formatMillis(draw.drawTime, "EEEE dd/MM/yyyy"),
                                    time = formatMillis(draw.drawTime,"HH:mm"),
                                    hasWinningNumbers = game.supportsSplitDraws(),
                                    rules = createGameRules(game),
                                    game = game,
                                    drawNumbers = draw.drawNumbers,
                                    megaPrize = draw.megaPrize.formatPrizeToDisplay(),
                                    prizeTiers = draw.prizes,
                                    kinoWinningParity = draw.kinoWinningParity,
                                    kinoWinningColumn = draw.kinoWinningColumn
                                )
                            }

                            is ExtendedDrawRecord -> {
                                val rules = createGameRules(game)
                                val uniqueDrawId = encodeDrawKey(draw.drawId.toString(), game.gameId)
                                // Missing powerspin numbers become an empty list, so the draw is
                                // still shown. No separator ball is added in this branch.
                                PowerspinDrawUiItem(
                                    uiId = uniqueDrawId,
                                    id = draw.drawId.toString(),
                                    dayDate = formatMillis(draw.drawTime, "EEEE dd/MM/yyyy"),
                                    time = formatMillis(draw.drawTime,"HH:mm"),
                                    hasWinningNumbers = game.supportsSplitDraws(),
                                    rules = rules,
                                    game = game,
                                    megaPrize = draw.megaPrize.formatPrizeToDisplay(),
                                    prizeTiers = draw.prizes,
                                    drawNumbers = draw.powerspinNumbers ?: emptyList()
                                )
                            }

                            else -> {
                                when {
                                    // This game test runs before the JackpotDrawRecord type test,
                                    // so a JackpotDrawRecord whose game is EUROJACKPOT becomes a
                                    // EurojackpotDrawItem.
                                    game == EUROJACKPOT -> {
                                        // Eurojackpot gets a "+" separator ball; draws without numbers are skipped
                                        val drawNumbers = addSeparatorBall(draw.drawNumbers, game)
                                        if (draw.drawNumbers.isNotEmpty()) {
                                            val uniqueDrawId = encodeDrawKey(draw.drawId.toString(), game.gameId)
                                            // includesCUS becomes true once any prize has a
                                            // non-null cusDivident and a divident above 0.0. A
                                            // prize with a cusDivident but divident 0.0 does not
                                            // count.
                                            EurojackpotDrawItem(
                                                uiId = uniqueDrawId,
                                                id = draw.drawId.toString(),
                                                dayDate = formatMillis(draw.drawTime, "EEEE dd/MM/yyyy"),
                                                time = formatMillis(draw.drawTime,"HH:mm"),
                                                hasWinningNumbers = game.supportsSplitDraws(),
                                                rules = createGameRules(game),
                                                game = game,
                                                drawNumbers = drawNumbers,
                                                megaPrize = draw.megaPrize.formatPrizeToDisplay(),
                                                prizeTiers = draw.prizes,
                                                includesCUS = draw.prizes.any { it.cusDivident != null && it.divident > 0.0 }
                                            )
                                        } else null
                                    }

                                    draw is JackpotDrawRecord -> {
                                        // A missing multiplierInfo or multiplier falls back to 0,
                                        // which gives the label "x0" and the default colors. In
                                        // that case totalJackpot below is null, so neither value
                                        // is shown.
                                        val multiplier = draw.multiplierInfo?.multiplier ?: 0
                                        val kinoMultiplier = "x$multiplier"

                                        // Colors are picked by multiplier. Anything below 25,
                                        // including 0 and negatives, gets the default color. 25 to
                                        // 59 uses one tier-1 color twice, 60 to 99 the tier-2
                                        // start/end pair, and 100 or more the tier-3 pair. For
                                        // example, 75 gives "x75" with the tier-2 colors.
                                        val jackpotColors = when {
                                            ( multiplier >= 25 && multiplier < 60 )-> {
                                                listOf(FireblazeTier1Color, FireblazeTier1Color)
                                            }

                                            multiplier in 60 until 100 -> {
                                                listOf(FireblazeTier2StartColor, FireblazeTier2EndColor)
                                            }

                                            multiplier >= 100 -> {
                                                listOf(FireblazeTier3StartColor, FireblazeTier3EndColor)
                                            }

                                            else -> {
                                                listOf(FireblazeDefaultColor, FireblazeDefaultColor)
                                            }
                                        }

                                        // Only the first drawn number is shown as a ball
                                        val fireblazeBallItem = draw.drawNumbers.firstOrNull()?.let { first ->
                                            FireblazeDefaultBallUiItem(
                                                first.number.orEmpty(),
                                                radius = 12.dp,
                                                style = BetCardStyle.LOBBY_BETS,
                                                onClick = null
                                            )
                                        }

                                        // JackpotInfo is built only when the record carries a real
                                        // multiplier. A draw with no numbers still produces an
                                        // item, with fireblazeDrawNumbers null.
                                        val totalJackpot = if (draw.multiplierInfo?.multiplier != null) {
                                            JackpotInfo(
                                                multiplier = kinoMultiplier,
                                                jackpotColors = jackpotColors
                                            )
                                        } else null

                                        val uniqueDrawId = encodeDrawKey(draw.drawId.toString(), game.gameId)
                                        FireblazeDrawUiItem(
                                            uiId = uniqueDrawId,
                                            id = draw.drawId.toString(),
                                            dayDate = formatMillis(draw.drawTime, "EEEE dd/MM/yyyy"),
                                            time = formatMillis(draw.drawTime,"HH:mm"),
                                            hasWinningNumbers = game.supportsSplitDraws(),
                                            rules = createGameRules(game),
                                            game = game,
                                            megaPrize = draw.megaPrize.formatPrizeToDisplay(),
                                            prizeTiers = draw.prizes,
                                            fireblazeDrawNumbers = fireblazeBallItem,
                                            fireblazeJackpot = totalJackpot
                                        )
                                    }

                                    else -> DrawUiItem(
                                        uiId = encodeDrawKey(draw.drawId.toString(), game.gameId),
                                        id = draw.drawId.toString(),
                                        dayDate = formatMillis(draw.drawTime, "EEEE dd/MM/yyyy"),
                                        time = formatMillis(draw.drawTime,"HH:mm"),
                                        hasWinningNumbers = game.supportsSplitDraws(),
                                        rules = createGameRules(game),
                                        game = game,
                                        drawNumbers = addSeparatorBall(draw.drawNumbers, game),
                                        megaPrize = draw.megaPrize.formatPrizeToDisplay(),
                                        prizeTiers = draw.prizes,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Besides the null cases above, a EUROJACKPOT draw with no numbers is also null here.
            // distinctBy then keeps the first item seen for each uiId, in input order.
            drawItem
        }.distinctBy { it.uiId }
    }

    /**
     * A new list is built only for LOTTO or EUROJACKPOT with exactly seven balls. Every other game
     * or size, empty included, gets the same list instance back. For seven balls, the "+" lands at
     * index 6 for LOTTO and at index 5 for EUROJACKPOT, giving eight entries.
     */
    private fun addSeparatorBall(
        balls: List<DrawNumber>,
        game: OpapGame,
    ): List<DrawNumber> {
        return when {
            // Προσθέστε το "+" πριν από το τελευταίο στοιχείο για το Lotto αν έχει 7 αριθμούς
            game == LOTTO && balls.isNotEmpty() && balls.size == 7 -> {
                val mutableBalls = balls.toMutableList()
                mutableBalls.add(index = balls.size - 1, element = DrawNumber("+")) // Μετά το 6ο στοιχείο
                mutableBalls
            }
            // Προσθέστε το "+" στη θέση 5 (μετά το πέμπτο στοιχείο) για το Eurojackpot αν έχει 7 αριθμούς
            game == EUROJACKPOT && balls.isNotEmpty() && balls.size == 7 -> {
                val mutableBalls = balls.toMutableList()
                // Only this separator passes a color resource. The "+" in the other branch keeps
                // whatever color the DrawNumber constructor defaults to.
                mutableBalls.add(index = balls.size - 2, element = DrawNumber("+", color = R.color.eurojackpot_separator)) // Μετά το 5ο στοιχείο
                mutableBalls
            }
            // Για όλα τα άλλα παιχνίδια, επιστρέψτε τη λίστα όπως είναι
            else -> {
                balls
            }
        }
    }

    /**
     * A new rules object is built on every call. Any game not listed falls back to
     * EurojackpotLobbyTitle, the same class used for KINO.
     */
    private fun createGameRules(game: OpapGame) : DrawUiGame {
        return when(game) {
            KINO -> EurojackpotLobbyTitle()
            EUROJACKPOT -> Default()
            LOTTO -> Lotto()
            TZOKER -> TzokerFilter()
            SUPER3 -> Super3Defaults()
            PROTO -> ProtoRules()
            POWERSPIN -> PowerspinUiRules()
            FIREBLAZE -> FireblazeUiDefaults()
            EXTRA5 -> RulesFinal()
            else -> EurojackpotLobbyTitle()
        }
    }

    /**
     * This feeds hasWinningNumbers in every branch of toDrawItems. It is false only for TZOKER,
     * LOTTO and PROTO, and true for every other constant.
     */
    private fun OpapGame.supportsSplitDraws(): Boolean = when (this) {
        TZOKER, LOTTO, PROTO -> false
        else -> true
    }
}
