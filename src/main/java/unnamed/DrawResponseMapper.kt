/*
 * Turns a nullable remote draw response into a game-specific draw record, or null when the
 * response or its game cannot be resolved. The map method picks the record type by game: KINO adds
 * animation steps and a bonus from the live-draw mapper, POWERSPIN builds one result per drawn
 * round, FIREBLAZE attaches a jackpot bonus block, and every other game gets a plain record. Each
 * branch sends prize categories through the results mapper with its own label array, and a
 * per-game helper builds, orders and flags the winning numbers. Missing numeric fields default to
 * 0.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawResponse
import gr.dorberen.store.data.draws.model.RemoteFireblaze
import gr.dorberen.store.data.draws.model.RemoteWinningNumber
import gr.dorberen.store.domain.game.OpapGame

/**
 * Holds only its two injected mappers, so one instance can map any number of responses without
 * shared mutable state.
 */
class DrawResponseMapper(
    private val prizeCategoriesMapper: DrawResultsMapper,
    private val liveDrawAnimationMapper: LiveDrawMapper,
) {
    fun map(response: RemoteDrawResponse?): DrawRecord? {
        // The game is looked up only when both the response and its id are present; if the lookup
        // gives null, the result is null too.
        val opapGame: OpapGame? = response?.gameId?.let { opapGameOf(it) }

        // After this check the compiler smart-casts response and opapGame to non-null in every
        // branch below.
        if (response == null || opapGame == null) return null

        return when (opapGame) {
            OpapGame.KINO -> {
                // KINO keeps its numbers in draw order; a missing sidebets block leaves the
                // winning parity null but sets the winning column to 0.
                KinoDrawModel(
                    gameId = opapGame.gameId,
                    drawId = response.drawId ?: 0,
                    drawTime = response.drawTime ?: 0,
                    winningNumbers = mapWinningNumbers(response, opapGame),
                    totalColumnsPlayed = response.wagerStatistics?.columns ?: 0,
                    prizeCategories = prizeCategoriesMapper.mapPrizeCategories(
                        response.prizeCategories,
                        arrayOf(
                            "Kino",
                            "KinoBonus",
                            "KenoCloseToWin",
                            "OddEven",
                            "Draw",
                            "Column"
                        ),
                    ),
                    kinoWinningParity = response.winningNumbers?.sidebets?.winningParity,
                    kinoWinningColumn = response.winningNumbers?.sidebets?.winningColumn ?: 0,
                    kinoAnimationSteps = liveDrawAnimationMapper.buildLiveDrawSteps(
                        opapGame,
                        response.animation
                    ),
                    kinoBonus = liveDrawAnimationMapper.mapKinoBonus(
                        response.animation?.kinoBonus
                    )
                )
            }

            OpapGame.POWERSPIN -> {
                // Unlike the other branches, POWERSPIN reads listWinningNumbers rather than
                // winningNumbers, so it gets a list of per-round results instead of a flat number
                // list.
                ExtendedDrawRecord(
                    gameId = opapGame.gameId,
                    drawId = response.drawId ?: 0,
                    drawTime = response.drawTime ?: 0,
                    winningNumbers = mapPowerspinResults(response),
                    totalColumnsPlayed = response.wagerStatistics?.columns ?: 0,
                    prizeCategories = prizeCategoriesMapper.mapPrizeCategories(
                        response.prizeCategories,
                        arrayOf(
                            "Normal",
                            "PowerspinSymbol",
                            "PowerspinColor",
                            "PowerspinOverUnder"
                        )
                    ),
                )
            }

            OpapGame.FIREBLAZE -> {
                JackpotDrawRecord(
                    gameId = opapGame.gameId,
                    drawId = response.drawId ?: 0,
                    drawTime = response.drawTime ?: 0,
                    winningNumbers = mapWinningNumbers(response, OpapGame.FIREBLAZE),
                    totalColumnsPlayed = response.wagerStatistics?.columns ?: 0,
                    prizeCategories = prizeCategoriesMapper.mapPrizeCategories(
                        response.prizeCategories,
                        arrayOf(
                            "Numbers",
                            "DoubleSplitUp",
                            "QuadrupleSplitUp",
                            "OctupleSplitUp"
                        ),
                    ),
                    fireblaze = mapFireblaze(response.winningNumbers?.fireblaze),
                )
            }

            else -> {
                // Only this branch sets drawBreak, and only this branch takes its labels from
                // getParityLabels rather than a fixed array.
                DrawRecord(
                    gameId = opapGame.gameId,
                    drawId = response.drawId ?: 0,
                    drawTime = response.drawTime ?: 0,
                    drawBreak = response.drawBreak ?: 0,
                    winningNumbers = mapWinningNumbers(response, opapGame),
                    totalColumnsPlayed = response.wagerStatistics?.columns ?: 0,
                    prizeCategories = prizeCategoriesMapper.mapPrizeCategories(
                        response.prizeCategories,
                        getParityLabels(opapGame),
                    ),
                )
            }
        }
    }

    private fun mapPowerspinResults(response: RemoteDrawResponse): List<PowerspinWinningResults> {
        // Each remote entry becomes one result: a null outer list gives an empty list, a null
        // inner list gives empty numbers, and a missing symbol gives false, while color and
        // over/under stay null.
        return response.listWinningNumbers?.map { remoteWinningNumber: RemoteWinningNumber ->
            PowerspinWinningResults(
                numbers = remoteWinningNumber.list?.map {
                    DrawNumber(value = it, state = DrawNumberState.DEFAULT)
                }
                    ?: emptyList(),
                powerspinSymbol = remoteWinningNumber.sidebets?.symbol ?: false,
                powerspinWinningZone = remoteWinningNumber.sidebets?.color,
                powerspinWinningUnderOver = remoteWinningNumber.sidebets?.powerSpinUnderOver,
            )
        }.orEmpty()
    }

    /**
     * SUPER3 and EUROJACKPOT get their own two labels; every other game that reaches the generic
     * branch falls back to the Normal pair.
     */
    private fun getParityLabels(game: OpapGame): Array<String> {
        return when (game) {
            OpapGame.SUPER3 -> arrayOf(
                "Exact",
                "Any"
            )
            OpapGame.EUROJACKPOT -> arrayOf(
                "Normal",
                "EJKAddon",
            )
            else -> arrayOf(
                "Normal",
                "0.0",
            )
        }
    }

    private fun mapFireblaze(fireblaze: RemoteFireblaze?): JackpotBonus? {
        // No fireblaze block means no bonus. When the block is present, null hot numbers are
        // dropped, but an absent list stays null rather than empty.
        if (fireblaze == null) return null

        return JackpotBonus(
            hotNumbers = fireblaze.hotNumbers?.filterNotNull(),
            bonusRound = fireblaze.bonusRound,
            doublerStep = fireblaze.doublerStep,
            bonusMultiplier = fireblaze.bonusMultiplier,
        )
    }

    /**
     * Games with no case here get an empty list; where a game uses bonus numbers, they are marked
     * SPECIAL.
     */
    private fun mapWinningNumbers(response: RemoteDrawResponse, game: OpapGame): List<DrawNumber> {
        return when (game) {
            OpapGame.KINO -> {
                // Only the first bonus entry counts, and it is flagged in place rather than
                // appended: list 3, 17, 42 with bonus 17 yields the same three numbers with 17
                // marked SPECIAL.
                val bonusNumber = response.winningNumbers?.bonus?.firstOrNull()
                val regularNumbers = response.winningNumbers?.list
                    ?.map { number ->
                        DrawNumber(
                            value = number,
                            state = if (number == bonusNumber) DrawNumberState.SPECIAL
                            else DrawNumberState.DEFAULT
                        )
                    }

                return regularNumbers.orEmpty()
            }

            OpapGame.TZOKER,
            OpapGame.LOTTO,
            -> {
                // Numbers are sorted by integer value before the bonus is considered, so the bonus
                // never mixes into the sorted run.
                val regularNumbers = response.winningNumbers?.list
                    ?.map { number ->
                        DrawNumber(
                            value = number,
                            state = DrawNumberState.DEFAULT
                        )
                    }?.sortedWith(LottoNumberComparator()).orEmpty()
                val bonusNumber = response.winningNumbers?.bonus
                // The bonus is appended only when there are regular numbers and a first bonus
                // entry: sorted 5, 12, 40 with bonus 7 gives four numbers ending in a SPECIAL 7.
                if (regularNumbers.isNotEmpty() && bonusNumber?.firstOrNull() != null) {
                    // A mutable copy is made because the sorted result is exposed only as a
                    // read-only List.
                    val regularNumbersWithBonus = regularNumbers.toMutableList()
                    regularNumbersWithBonus.add(
                        DrawNumber(
                            value = bonusNumber.firstOrNull(),
                            state = DrawNumberState.SPECIAL
                        )
                    )
                    return regularNumbersWithBonus
                }

                return regularNumbers
            }

            OpapGame.FIREBLAZE -> {
                return response.winningNumbers?.list
                    ?.map { number ->
                        DrawNumber(
                            value = number,
                            state = DrawNumberState.DEFAULT
                        )
                    }?.sortedWith(FireblazeNumberComparator())
                    .orEmpty()
            }

            OpapGame.SUPER3,
            OpapGame.PROTO,
            -> {
                // SUPER3 and PROTO keep the numbers exactly as received, unsorted.
                return response.winningNumbers?.list
                    ?.map { number ->
                        DrawNumber(
                            value = number,
                            state = DrawNumberState.DEFAULT
                        )
                    }
                    .orEmpty()
            }

            OpapGame.EUROJACKPOT -> {
                // The list is built mutable so the bonus numbers can be appended to it.
                val regularNumbers = response.winningNumbers?.list
                    ?.map { number -> DrawNumber(value = number, state = DrawNumberState.DEFAULT) }
                    ?.sortedWith(EurojackpotNumberComparator())
                    .orEmpty().toMutableList()

                // All bonus entries are appended after the main numbers and sorted among
                // themselves by integer value, so 9, 3 arrive as 3 then 9; each entry must parse
                // as an Int.
                if (regularNumbers.isNotEmpty() && !response.winningNumbers?.bonus.isNullOrEmpty()) {
                    response.winningNumbers?.bonus
                        .orEmpty().sortedWith(NumericStringComparator())
                        .forEach {
                            regularNumbers.add(
                                DrawNumber(
                                    value = it,
                                    state = DrawNumberState.SPECIAL
                                )
                            )
                        }
                }
                return regularNumbers
            }

            OpapGame.EXTRA5 -> {
                // EXTRA5 numbers are sorted numerically and carry no bonus.
                return response.winningNumbers?.list
                    ?.map { number ->
                        DrawNumber(
                            value = number,
                            state = DrawNumberState.DEFAULT
                        )
                    }
                    ?.sortedWith(ExtraNumberComparator())
                    .orEmpty()
            }

            else -> {
                return emptyList()
            }
        }
    }

    companion object
}
