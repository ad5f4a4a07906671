/*
 * Converts a PowerspinBet into a PlacePowerspinBetRequest. map picks the board layout from which
 * sections are valid. All three sections go to combineTriple, powerspin with combo2 goes to
 * combinePair, and anything else builds powerspin alone. buildBoards turns one section into boards
 * in a fixed order: numbers, symbol, zones, under/over. The combine methods take the cross product
 * of each section's boards and renumber the ids consecutively. They link each group by giving
 * every board in it a system entry whose index lists all of the group's ids. The resulting boards
 * are wrapped in a wager with the bet's multiplier and consecutive draws, plus promotion info
 * converted from the options.
 */
package unnamed

import gr.dorberen.store.data.powerspin.model.PlacePowerspinBetRequest
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.data.powerspin.model.PowerspinBetBoard
import gr.dorberen.store.data.powerspin.model.PowerspinBoard
import gr.dorberen.store.data.powerspin.model.PowerspinComboCombination
import gr.dorberen.store.data.powerspin.model.PowerspinComboInfo
import gr.dorberen.store.data.powerspin.model.PowerspinNumbersBet
import gr.dorberen.store.data.powerspin.model.PowerspinParticipatingDraws
import gr.dorberen.store.data.powerspin.model.PowerspinWager
import gr.dorberen.store.data.powerspin.model.PowerspinWheel
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

class PowerspinBetRequestMapper(
    private val placeBetPromotionInfoConverter: PlaceBetPromotionInfoConverter
) {
    fun map(
        iSecure: List<Long>?,
        bet: PowerspinBet,
        retailerId: Int,
        options: PlaceBetOptions?
    ): PlacePowerspinBetRequest {
        // A null iSecure is sent as an empty isecure list.
        var panels = iSecure ?: emptyList()
        val boards: List<PowerspinBetBoard>

        // The triple check comes first, so a bet with all three sections valid never reaches the
        // pair path. A valid combo3 without a valid combo2 is ignored.
        if (bet.powerspin.isValid() && bet.combo2.isValid() && bet.combo3.isValid()) {
            boards = combineTriple(bet)
        } else {
            val betSettings = bet.powerspin.isValid() && bet.combo2.isValid()
            if (betSettings) {
                val numberEntries = combinePair(bet)
                boards = numberEntries
            } else {
                // This path runs even when powerspin is not valid. bet.powerspin must be a
                // PowerspinWheel here, because buildBoards casts it whenever comboEnabled is
                // false.
                val gamePicks = buildBoards(
                    bet = bet.powerspin,
                    quickPick = bet.quickPick,
                    comboEnabled = false
                )
                // Renumbers the boards 1..n in list order. For example, numbers, symbol and one
                // zone get ids 1, 2 and 3.
                var powerspinEntry = 0
                for (boardPickBet in gamePicks) {
                    powerspinEntry += 1
                    boardPickBet.boardId = powerspinEntry
                }
                boards = gamePicks
            }
        }

        // The wager-level multiplier is separate from each board's own multipliers, which
        // buildBoards sets.
        val wager = PowerspinWager(
            multipliers = bet.multiplier,
            boards = boards,
            participatingDraws = PowerspinParticipatingDraws(
                multipleDraws = bet.consecutiveDraws
            )
        )
        val betPromotionInfo = placeBetPromotionInfoConverter.convert(options)
        val request = PlacePowerspinBetRequest(
            retailerId = retailerId,
            isecure = panels,
            wager = wager,
            promotionInfo = betPromotionInfo
        )

        return request
    }

    /**
     * Ids count up from 1 in section order, and absent sections are skipped. With comboEnabled
     * true, which is the default the combine methods use, every multiplier is 1. Several zones or
     * under/over choices then collapse into one board that carries the extra bet types in combo
     * info. With false, the wheel's own multipliers are used and each zone and under/over choice
     * gets its own board.
     */
    private fun buildBoards(
        bet: PowerspinBoard,
        quickPick: Boolean,
        comboEnabled: Boolean = true
    ): List<PowerspinBetBoard> {
        val inputNumbers = mutableListOf<PowerspinBetBoard>()
        val numbersMultiplier: Int
        val symbolMultiplier: Int
        val zonesMultiplier: Int
        val underOverMultiplier: Int
        val comboInfo: PowerspinComboInfo?
        if (!comboEnabled) {
            // A plain wheel uses its own multipliers; game types below the highest go into the combo info
            val wheel = bet as PowerspinWheel
            numbersMultiplier = wheel.numbersMultiplier
            symbolMultiplier = wheel.symbolMultiplier
            zonesMultiplier = wheel.zonesMultiplier
            underOverMultiplier = wheel.underOverMultiplier
            // Example: gameTypes [1, 3, 2] has maximum 3, so lowerGameTypes is [2, 1]. An empty
            // list gives an empty result, and the combo info is still built and attached to the
            // numbers board only.
            val lowerGameTypes = wheel.gameTypes.value
                .filter { gameType -> gameType < (wheel.gameTypes.value.maxOrNull() ?: 1) }
                .sortedDescending()
            comboInfo = PowerspinComboInfo(additionalRequested = lowerGameTypes)
        } else {
            symbolMultiplier = 1
            zonesMultiplier = 1
            numbersMultiplier = 1
            underOverMultiplier = 1
            comboInfo = null
        }

        // Holds the last id handed out: 1 after a numbers board, otherwise 0. Each later section
        // increments it before use.
        var boardId: Int
        if (bet.numbers.isNotEmpty()) {
            val betType = playLabels.getValue("Play Number")
            // The numbers board plays the highest game type if any non-zero one is selected
            val game = if (bet is PowerspinWheel && bet.gameTypes.value.any { it != 0 }) {
                bet.gameTypes.value.maxOrNull() ?: 1
            } else {
                1
            }
            // The numbers board is the only one with a real panel. It carries the requested game
            // type and the chosen numbers.
            val bets = listOf(PowerspinNumbersBet(requested = game, selection = bet.numbers))
            boardId = 1
            inputNumbers.add(
                PowerspinBetBoard(
                    boardId = 1,
                    betType = betType,
                    quickPick = quickPick,
                    multipliers = numbersMultiplier,
                    panels = bets,
                    extendedBetting = comboInfo
                )
            )
        } else {
            boardId = 0
        }

        if (bet.symbol) {
            boardId++
            val betType = playLabels.getValue("Play Symbol")
            // Symbol, zone and under/over boards each carry one placeholder panel with requested 0
            // and no selection.
            val betslips = listOf(PowerspinNumbersBet(requested = 0, selection = emptyList()))
            inputNumbers.add(
                PowerspinBetBoard(
                    boardId = boardId,
                    betType = betType,
                    quickPick = quickPick,
                    multipliers = symbolMultiplier,
                    panels = betslips
                )
            )
        }

        if (comboEnabled) {
            // All selected zones share one board: the lowest bet type is the main one, the rest go into the combo info
            if (bet.zones.isNotEmpty()) {
                boardId++
                val betTypes = bet.zones.map { zone ->
                    playLabels.getValue(
                        when (zone) {
                            PowerspinZone.RED -> "Play Color Red"
                            PowerspinZone.GREEN -> "Play Color Green"
                            PowerspinZone.BLUE -> "Play Color Blue"
                        }
                    )
                }.toSet().sorted()
                val betType = betTypes.first()
                val betslips = listOf(PowerspinNumbersBet(requested = 0, selection = emptyList()))
                // Removes the first label by value. The set has already removed duplicates, so
                // exactly one entry goes, and a single zone leaves an empty list and null combo
                // info.
                val otherBetTypes = betTypes - betTypes.first()
                val zonesComboInfo = if (otherBetTypes.isEmpty()) {
                    null
                } else {
                    PowerspinComboInfo(betTypes = otherBetTypes)
                }
                inputNumbers.add(
                    PowerspinBetBoard(
                        boardId = boardId,
                        betType = betType,
                        quickPick = quickPick,
                        multipliers = zonesMultiplier,
                        panels = betslips,
                        extendedBetting = zonesComboInfo
                    )
                )
            }
        } else {
            // One board per entry in bet.zones, with no removal of duplicates. After numbers and
            // symbol, zones RED and GREEN get ids 3 and 4.
            for (zone in bet.zones) {
                boardId++
                val betType = playLabels.getValue(
                    when (zone) {
                        PowerspinZone.RED -> "Play Color Red"
                        PowerspinZone.GREEN -> "Play Color Green"
                        PowerspinZone.BLUE -> "Play Color Blue"
                    }
                )
                val singlesBets = listOf(PowerspinNumbersBet(requested = 0, selection = emptyList()))
                inputNumbers.add(
                    PowerspinBetBoard(
                        boardId = boardId,
                        betType = betType,
                        quickPick = quickPick,
                        multipliers = zonesMultiplier,
                        panels = singlesBets
                    )
                )
            }
        }

        if (comboEnabled) {
            // Works the same way as the zones above. Choosing both OVER and UNDER gives one board,
            // with the second label in its combo info.
            if (bet.underOver.isNotEmpty()) {
                boardId++
                val betTypes = bet.underOver.map { underOver ->
                    playLabels.getValue(
                        when (underOver) {
                            PowerspinUnderOver.OVER -> "Play Over"
                            PowerspinUnderOver.UNDER -> "Play Under"
                        }
                    )
                }.toSet().sorted()
                val betType = betTypes.first()
                val betslips = listOf(PowerspinNumbersBet(requested = 0, selection = emptyList()))
                val otherBetTypes = betTypes - betTypes.first()
                val underOverComboInfo = if (otherBetTypes.isEmpty()) {
                    null
                } else {
                    PowerspinComboInfo(betTypes = otherBetTypes)
                }
                inputNumbers.add(
                    PowerspinBetBoard(
                        boardId = boardId,
                        betType = betType,
                        quickPick = quickPick,
                        multipliers = underOverMultiplier,
                        panels = betslips,
                        extendedBetting = underOverComboInfo
                    )
                )
            }
        } else {
            // One board per under/over choice, numbered after any zone boards.
            for (underOver in bet.underOver) {
                boardId++
                val betType = playLabels.getValue(
                    when (underOver) {
                        PowerspinUnderOver.OVER -> "Play Over"
                        PowerspinUnderOver.UNDER -> "Play Under"
                    }
                )
                val singlesBets = listOf(PowerspinNumbersBet(requested = 0, selection = emptyList()))
                inputNumbers.add(
                    PowerspinBetBoard(
                        boardId = boardId,
                        betType = betType,
                        quickPick = quickPick,
                        multipliers = underOverMultiplier,
                        panels = singlesBets
                    )
                )
            }
        }
        return inputNumbers
    }

    /**
     * Pairs every powerspin board with every combo2 board, so p and c boards yield 2·p·c boards,
     * or none if either side is empty. Only betTypes survive from each board's original combo
     * info. Their ids are replaced, and system ids 1 and 2 mark which section each board came
     * from.
     */
    private fun combinePair(bet: PowerspinBet): List<PowerspinBetBoard> {
        // Always the id of the current pair's first board.
        var replicaTotalMatchDuration = 0
        val replicaMatches = mutableListOf<PowerspinBetBoard>()
        val powerSpinBoards = buildBoards(bet = bet.powerspin, quickPick = bet.quickPick)
        val combo2Boards = buildBoards(bet = bet.combo2, quickPick = bet.quickPick)
        // Example: 2 powerspin boards × 1 combo2 board gives pairs (1, 2) and (3, 4). Each board's
        // index lists both ids of its pair.
        powerSpinBoards.toList().forEach { powerSpinBoard ->
            for (combo2Board in combo2Boards.toList()) {
                replicaTotalMatchDuration += 1
                val powerSpinBoardCombo = PowerspinComboInfo(
                    systems = listOf<PowerspinComboCombination>(
                        PowerspinComboCombination(
                            id = 1,
                            index = mutableListOf<Int>(replicaTotalMatchDuration, replicaTotalMatchDuration + 1)
                        )
                    ),
                    betTypes = powerSpinBoard.extendedBetting?.betTypes
                )
                val replicaPowerSpinBoard = PowerspinBetBoard(
                    boardId = replicaTotalMatchDuration,
                    betType = powerSpinBoard.betType,
                    quickPick = powerSpinBoard.quickPick,
                    multipliers = powerSpinBoard.multipliers,
                    panels = powerSpinBoard.panels,
                    extendedBetting = powerSpinBoardCombo
                )
                val combo2BoardCombo = PowerspinComboInfo(
                    systems = listOf<PowerspinComboCombination>(
                        PowerspinComboCombination(
                            id = 2,
                            index = mutableListOf<Int>(replicaTotalMatchDuration, replicaTotalMatchDuration + 1)
                        )
                    ),
                    betTypes = combo2Board.extendedBetting?.betTypes
                )
                val replicaCombo2Board = PowerspinBetBoard(
                    boardId = replicaTotalMatchDuration + 1,
                    betType = combo2Board.betType,
                    quickPick = combo2Board.quickPick,
                    multipliers = combo2Board.multipliers,
                    panels = combo2Board.panels,
                    extendedBetting = combo2BoardCombo
                )
                replicaMatches.addAll(listOf<PowerspinBetBoard>(replicaPowerSpinBoard, replicaCombo2Board))
                // The second step moves past the pair's second id, so the next pair starts on a
                // fresh odd id.
                replicaTotalMatchDuration += 1
            }
        }
        return replicaMatches
    }

    /**
     * Builds every powerspin × combo2 × combo3 triple, giving 3·p·c2·c3 boards. System ids 1, 2
     * and 3 tag the section of origin, and each board's index lists all three ids of its triple.
     */
    private fun combineTriple(bet: PowerspinBet): List<PowerspinBetBoard> {
        var replicaTotalMatchDuration = 0
        val replicaMatches = mutableListOf<PowerspinBetBoard>()
        val powerSpinBoards = buildBoards(bet = bet.powerspin, quickPick = bet.quickPick)
        val combo2Boards = buildBoards(bet = bet.combo2, quickPick = bet.quickPick)
        val combo3Boards = buildBoards(bet = bet.combo3, quickPick = bet.quickPick)
        powerSpinBoards.forEach { powerSpinBoard ->
            for (combo2Board in combo2Boards) {
                for (combo3Board in combo3Boards) {
                    // Example: 1 × 2 × 1 boards give triples (1, 2, 3) and (4, 5, 6).
                    replicaTotalMatchDuration += 1
                    val powerSpinBoardCombo = PowerspinComboInfo(
                        systems = listOf<PowerspinComboCombination>(
                            PowerspinComboCombination(
                                id = 1,
                                index = mutableListOf<Int>(replicaTotalMatchDuration, replicaTotalMatchDuration + 1, replicaTotalMatchDuration + 2)
                            )
                        ),
                        betTypes = powerSpinBoard.extendedBetting?.betTypes
                    )
                    val replicaPowerSpinBoard =
                        PowerspinBetBoard(
                            boardId = replicaTotalMatchDuration,
                            betType = powerSpinBoard.betType,
                            quickPick = powerSpinBoard.quickPick,
                            multipliers = powerSpinBoard.multipliers,
                            panels = powerSpinBoard.panels,
                            extendedBetting = powerSpinBoardCombo
                        )
                    val combo2BoardCombo = PowerspinComboInfo(
                        systems = listOf<PowerspinComboCombination>(
                            PowerspinComboCombination(
                                id = 2,
                                index = mutableListOf<Int>(replicaTotalMatchDuration, replicaTotalMatchDuration + 1, replicaTotalMatchDuration + 2)
                            )
                        ),
                        betTypes = combo2Board.extendedBetting?.betTypes
                    )
                    val replicaCombo2Board =
                        PowerspinBetBoard(
                            boardId = replicaTotalMatchDuration + 1,
                            betType = combo2Board.betType,
                            quickPick = combo2Board.quickPick,
                            multipliers = combo2Board.multipliers,
                            panels = combo2Board.panels,
                            extendedBetting = combo2BoardCombo
                        )
                    val combo3BoardCombo = PowerspinComboInfo(
                        systems = listOf<PowerspinComboCombination>(
                            PowerspinComboCombination(
                                id = 3,
                                index = mutableListOf<Int>(replicaTotalMatchDuration, replicaTotalMatchDuration + 1, replicaTotalMatchDuration + 2)
                            )
                        ),
                        betTypes = combo3Board.extendedBetting?.betTypes
                    )
                    val replicaCombo3Board =
                        PowerspinBetBoard(
                            boardId = replicaTotalMatchDuration + 2,
                            betType = combo3Board.betType,
                            quickPick = combo3Board.quickPick,
                            multipliers = combo3Board.multipliers,
                            panels = combo3Board.panels,
                            extendedBetting = combo3BoardCombo
                        )
                    replicaMatches.addAll(
                        listOf<PowerspinBetBoard>(
                            replicaPowerSpinBoard,
                            replicaCombo2Board,
                            replicaCombo3Board
                        )
                    )
                    // Together with the increment at the top of the loop, this advances by 3 per
                    // triple, so triples never share ids.
                    replicaTotalMatchDuration += 2
                }
            }
        }
        return replicaMatches
    }
}
