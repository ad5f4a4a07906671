/*
 * Turns stored bet entities into Wager objects, either inside a PagingData stream (mapBetsFlow) or
 * from a plain list (mapBets). Both entry points run the same steps for each entity. They resolve
 * the game from its name, then derive a coupon type from the first board's bet type. The
 * multiplier comes from the first board for KINO and from the whole wager for other games. Each
 * selection field is filled from the remote wager details, and for non-KINO games a list of play
 * instances is built. The class holds no state, so calls can happen in any order.
 */
package unnamed

import androidx.paging.filter
import androidx.paging.map
import androidx.paging.PagingData
import gr.dorberen.store.data.model.RemoteBoard
import gr.dorberen.store.data.model.RemoteWagerDetails
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.entity.bet.BetEntity

class BetEntityMapper
{
    // Paging version of the mapping. The filter keeps only entities that have a status and whose
    // gameId matches a known game, so the later !! on gameId, findGame and betStatus cannot fail
    // for items that reach map.
    fun mapBetsFlow(
        betEntityList: PagingData<BetEntity>,
    ): PagingData<WagerWrapperContract> =
        betEntityList.filter { it.betStatus != null && it.gameId?.let { id -> findGame(id) } != null }.map { betEntity ->

            val game = findGame(betEntity.gameId!!)!!

            // Null when the entity has no bet or the bet has no wager; every field derived from it
            // then falls back to an empty list, false, 1 or 0.
            val wager = betEntity.bet?.wager

            // Null when wager or boards is null, or boards is empty.
            val firstBet = wager?.boards?.firstOrNull()?.betType

            // A null or unrecognised bet type gives NORMAL, so a wager without boards is still
            // treated as a normal coupon.
            val couponType = getCouponType(firstBet)

            // KINO reads the multiplier from its first board, with a default that depends on the
            // coupon type. Every other game uses getWagerMultiplier over all boards. With no wager
            // the multiplier is 1 in both cases.
            val multiplier = when (game) {

                OpapGame.KINO -> if (wager != null) {
                    getCouponMultiplier(wager, couponType)
                } else 1

                else -> if (wager != null) {
                    getWagerMultiplier(wager)
                } else 1
            }



            // Winnings figures come only from the first winningsList entry; a missing entry or
            // field gives 0.0 or 0. Draw times are converted with toLong, and a missing time gives
            // 0.
            Wager(
                id = betEntity.id,
                game = game,
                type = couponType,
                cost = betEntity.bet?.wager?.cost ?: 0.0,
                discount = betEntity.bet?.wager?.discount ?: 0.0,
                barcode = betEntity.barcode ?: "",
                numbers =
                    wager?.let { getNormalSelections(it, couponType) } ?: listOf()
                ,
                systems =
                    wager?.let { getSelectedNumbers(it) } ?: listOf()
                ,
                columns =
                    wager?.let { getColumnSelections(it, couponType) } ?: listOf()
                ,
                parity =
                    wager?.let { getParityType(it) }
                ,
                multiplier = multiplier,
                consecutiveDraws = wager?.let { getDrawMultiplier(it) } ?: 1,
                kinoBonus = wager?.let { isSpecialBetOne(it) } ?: false,
                kinoC2W = wager?.let { isSpecialBetTwo(it) } ?: false,
                statusType = betEntity.betStatus!!,
                taxAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.tax ?: 0.0,
                winningAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.net ?: 0.0,
                grossAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.gross ?: 0.0,
                pendingDraws =
                    betEntity.bet?.winningsList?.firstOrNull()?.summary?.pending ?: 0
                ,
                date = betEntity.date ?: 0L,
                firstParticipatingDraw = wager?.participatingDraws?.firstDraw ?: 0,
                firstParticipatingDrawDate = wager?.participatingDraws?.firstDrawTime?.toLong() ?: 0,
                lastParticipatingDraw = wager?.participatingDraws?.lastDraw ?: 0,
                lastParticipatingDrawDate = wager?.participatingDraws?.lastDrawTime?.toLong() ?: 0,
                myBetInstances =
                    when (game) {
                        // KINO wagers carry no play instances; only the other games get them from
                        // buildPowerspinPlays.
                        OpapGame.KINO -> emptyList()
                        else ->
                            betEntity.bet?.wager?.let { buildPowerspinPlays(it) }
                                ?: emptyList()
                    }
                ,
            )
        }

    // List version of the same mapping. An entity is skipped when its status or gameId is null, or
    // when its name matches no known game. Output order follows input order.
    fun mapBets(betEntityList: List<BetEntity>): List<WagerWrapperContract> {

        val gamesList = mutableListOf<WagerWrapperContract>()

        betEntityList.forEach { betEntity ->

            if (betEntity.betStatus != null && betEntity.gameId != null) {

                // Null for an unknown game name; game?.run then skips the entity entirely.
                val game = findGame(betEntity.gameId!!)

                // Inside run, this is the resolved game, but the code still refers to it through
                // the outer game variable.
                game?.run {

                    val wager = betEntity.bet?.wager

                    val firstBet = wager?.boards?.firstOrNull()?.betType

                    val couponType = getCouponType(firstBet)

                    val multiplier = when (game) {

                        OpapGame.KINO -> if (wager != null) {
                            getCouponMultiplier(wager, couponType)
                        } else 1

                        else -> if (wager != null) {
                            getWagerMultiplier(wager)
                        } else 1
                    }

                    // Same field mapping as mapBetsFlow; type is recomputed from firstBet and
                    // gives the same value as couponType.
                    val item = Wager(
                        id = betEntity.id,
                        game = game,
                        type = getCouponType(firstBet),
                        cost = betEntity.bet?.wager?.cost ?: 0.0,
                        discount = betEntity.bet?.wager?.discount ?: 0.0,
                        barcode = betEntity.barcode ?: "",
                        numbers =
                            wager?.let { getNormalSelections(it, couponType) } ?: listOf()
                        ,
                        systems =
                            wager?.let { getSelectedNumbers(it) } ?: listOf()
                        ,
                        columns =
                            wager?.let { getColumnSelections(it, couponType) } ?: listOf()
                        ,
                        parity =
                            wager?.let { getParityType(it) }
                        ,
                        multiplier = multiplier,
                        consecutiveDraws = wager?.let { getDrawMultiplier(it) } ?: 1,
                        kinoBonus = wager?.let { isSpecialBetOne(it) } ?: false,
                        kinoC2W = wager?.let { isSpecialBetTwo(it) } ?: false,
                        statusType = betEntity.betStatus!!,
                        taxAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.tax ?: 0.0,
                        winningAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.net ?: 0.0,
                        grossAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.gross ?: 0.0,
                        pendingDraws =
                            betEntity.bet?.winningsList?.firstOrNull()?.summary?.pending ?: 0
                        ,
                        date = betEntity.date ?: 0L,
                        firstParticipatingDraw = wager?.participatingDraws?.firstDraw ?: 0,
                        firstParticipatingDrawDate = wager?.participatingDraws?.firstDrawTime?.toLong()
                            ?: 0,
                        lastParticipatingDraw = wager?.participatingDraws?.lastDraw ?: 0,
                        lastParticipatingDrawDate = wager?.participatingDraws?.lastDrawTime?.toLong() ?: 0,
                        myBetInstances =
                            when (game) {
                                OpapGame.KINO -> emptyList()
                                else ->
                                    betEntity.bet?.wager?.let { buildPowerspinPlays(it) }
                                        ?: emptyList()
                            },
                    )
                    // Only mapped entities are added, so the result can be shorter than
                    // betEntityList.
                    gamesList.add(item)
                }
            }
        }
        return gamesList
    }

    // Exact, case-sensitive match against each game's gameName; any other string gives null, which
    // both mappers treat as a bet to drop.
    private fun findGame(name: String): OpapGame? {
        return when {

            name == OpapGame.KINO.gameName -> OpapGame.KINO

            name == OpapGame.POWERSPIN.gameName -> OpapGame.POWERSPIN

            name == OpapGame.FIREBLAZE.gameName -> OpapGame.FIREBLAZE

            else -> null
        }
    }

    // Fills the columns field only for SIDEBETS_COLUMNS coupons. It copies the selection of the
    // first panel of the first board. For any other type, or when that path is missing, it returns
    // an empty list.
    private fun getColumnSelections(
        wager: RemoteWagerDetails,
        couponType: KinoCouponType,
    ): List<Int> {
        return when (couponType) {
            KinoCouponType.SIDEBETS_COLUMNS ->
                wager.boards?.firstOrNull()?.panels?.firstOrNull()?.selection?.let { list ->
                    list.toMutableList()
                } ?: mutableListOf()

            else -> mutableListOf()
        }
    }

    // Number of consecutive draws the wager covers; 1 when participatingDraws or multipleDraws is
    // absent.
    private fun getDrawMultiplier(wager: RemoteWagerDetails): Int {
        return wager.participatingDraws?.multipleDraws ?: 1
    }

    // True only when the first board's bet type is 2 or 25; false when there are no boards or no
    // bet type.
    private fun isSpecialBetOne(wager: RemoteWagerDetails): Boolean {
        val betType = wager.boards?.firstOrNull()?.betType ?: return false
        return betType == 2 ||
                betType == 25
    }

    // True only when the first board's bet type is 24 or 25, so type 25 sets both this flag and
    // isSpecialBetOne.
    private fun isSpecialBetTwo(wager: RemoteWagerDetails): Boolean {
        val betType = wager.boards?.firstOrNull()?.betType ?: return false
        return betType == 24 ||
                betType == 25
    }

    // KINO multiplier taken from the first board's multipliers. For example, a parity coupon whose
    // first board has no multipliers gives 2, and a normal coupon in the same case gives 1.
    private fun getCouponMultiplier(wager: RemoteWagerDetails, couponType: KinoCouponType): Int {

        val defaultValue = if (couponType == KinoCouponType.NORMAL) 1 else 2

        return wager.boards?.firstOrNull()?.multipliers ?: defaultValue
    }

    // Fills the numbers field only for NORMAL coupons, from the first panel of the first board.
    // Parity and columns coupons get an empty list here.
    private fun getNormalSelections(
        wager: RemoteWagerDetails,
        couponType: KinoCouponType,
    ): List<Int> {
        return when (couponType) {
            KinoCouponType.NORMAL ->
                wager.boards?.firstOrNull()?.panels?.firstOrNull()?.selection?.let { list ->
                    list.toMutableList()
                } ?: mutableListOf()

            else -> mutableListOf()
        }
    }

    // Maps the first board's bet type to odds, evens or draw. Any other type, or missing boards,
    // gives null, which leaves the Wager's parity unset.
    private fun getParityType(wager: RemoteWagerDetails): KinoParityType? {
        return when (wager.boards
            ?.firstOrNull()
            ?.betType) {

            KinoBetType.KINO_PARITY_ODDS_BET.code -> KinoParityType.ODDS
            KinoBetType.KINO_PARITY_EVENS_BET.code -> KinoParityType.EVENS
            KinoBetType.KINO_PARITY_DRAWS_BET.code -> KinoParityType.DRAW
            else -> null
        }
    }

    // Additional requested values from the first board's extended betting, copied into a new list;
    // empty when any link in the chain is null.
    private fun getSelectedNumbers(wager: RemoteWagerDetails): List<Int> {
        return wager.boards
            ?.firstOrNull()
            ?.extendedBetting?.additionalRequested?.toMutableList()
            ?: mutableListOf()
    }

    // The three parity codes share one coupon type and the columns code has its own. Normal,
    // bonus, null and unknown codes all fall to NORMAL.
    private fun getCouponType(betType: Int?) = when (betType) {

        KinoBetType.KINO_NORMAL_BET.code,
        KinoBetType.KINO_BONUS_BET.code,
        -> KinoCouponType.NORMAL

        KinoBetType.KINO_PARITY_ODDS_BET.code,
        KinoBetType.KINO_PARITY_EVENS_BET.code,
        KinoBetType.KINO_PARITY_DRAWS_BET.code,
        -> KinoCouponType.SIDEBETS_PARITY

        KinoBetType.KINO_COLUMNS_BET.code,
        -> KinoCouponType.SIDEBETS_COLUMNS

        else -> KinoCouponType.NORMAL
    }

    // Multiplier of the first board whose bet type matches the number label; 0 when there is no
    // such board or it has no multipliers.
    private fun getNumberMultiplier(boards: List<RemoteBoard>): Int {
        return boards
            .firstOrNull { it.betType == playLabels.getValue("Play Number").toInt() }
            ?.multipliers ?: 0
    }

    // Used for games other than KINO. When any board has extended betting, the wager-level
    // multipliers field is used, or 1 if it is missing. Otherwise board multipliers are summed.
    private fun getWagerMultiplier(wager: RemoteWagerDetails): Int {
        return if (wager.boards?.any { it.extendedBetting != null } == true) {
            wager.multipliers ?: 1
        } else {
            // Boards with null multipliers add 0. For example, boards with 2, null and 3 give 5.
            // An empty boards list sums to 0, and only a null boards list gives 1.
            wager.boards?.sumOf { it.multipliers ?: 0 } ?: 1
        }
    }

    // Multiplier of the first symbol board, or 0 when none exists or it has no multipliers.
    private fun getSymbolMultiplier(boards: List<RemoteBoard>): Int {
        return boards
            .firstOrNull { it.betType == playLabels.getValue("Play Symbol").toInt() }
            ?.multipliers ?: 0
    }

    // Reads the over board and the under board separately, and only one of their multipliers is
    // reported.
    private fun getOverUnderMultiplier(boards: List<RemoteBoard>): Int {
        val overMultiplier = boards.firstOrNull { it.betType == playLabels.getValue("Play Over").toInt() }?.multipliers
        val underMultiplier = boards.firstOrNull { it.betType == playLabels.getValue("Play Under").toInt() }?.multipliers
        // First multiplier present, over before under
        return listOfNotNull(overMultiplier, underMultiplier).firstOrNull() ?: 0
    }

    // Only one colour multiplier is reported, even when several colour boards exist.
    private fun getColorMultiplier(boards: List<RemoteBoard>): Int {
        val mul1 = boards.firstOrNull { it.betType == playLabels.getValue("Play Color Red").toInt() }?.multipliers
        val mul2 = boards.firstOrNull { it.betType == playLabels.getValue("Play Color Green").toInt() }?.multipliers
        val mul3 = boards.firstOrNull { it.betType == playLabels.getValue("Play Color Blue").toInt() }?.multipliers
        // First multiplier present, in red, green, blue order
        return listOfNotNull(mul1, mul2, mul3).firstOrNull() ?: 0
    }

    // Flattens the selections of every panel on every number board, in board and panel order,
    // keeping duplicates. Null panels or selections add nothing.
    private fun collectPanelNumbers(boards: List<RemoteBoard>): List<Int> {
        return boards
            .filter { it.betType == playLabels.getValue("Play Number").toInt() }
            .flatMap { it.panels.orEmpty() }
            .flatMap { it.selection.orEmpty() }
    }

    // A zone counts when a board's own bet type equals the colour label as an integer, or when its
    // extended betting lists that label among betTypes. Zones are added in red, green, blue order,
    // each at most once.
    private fun getZoneSelections(boards: List<RemoteBoard>): List<PowerspinZone> {
        val zones = mutableListOf<PowerspinZone>()

        if (boards.any { it.betType == playLabels.getValue("Play Color Red").toInt() || it.extendedBetting?.betTypes?.contains(playLabels.getValue("Play Color Red")) == true }) zones.add(PowerspinZone.RED)
        if (boards.any { it.betType == playLabels.getValue("Play Color Green").toInt() || it.extendedBetting?.betTypes?.contains(playLabels.getValue("Play Color Green")) == true }) zones.add(PowerspinZone.GREEN)
        if (boards.any { it.betType == playLabels.getValue("Play Color Blue").toInt() || it.extendedBetting?.betTypes?.contains(playLabels.getValue("Play Color Blue")) == true }) zones.add(PowerspinZone.BLUE)
        return zones
    }

    // Same matching rule as getZoneSelections, for the over and under labels; the result holds
    // over before under, each at most once.
    private fun getUnderOverSelections(boards: List<RemoteBoard>): List<PowerspinUnderOver> {
        val selections = mutableListOf<PowerspinUnderOver>()

        if (boards.any { it.betType == playLabels.getValue("Play Over").toInt() || it.extendedBetting?.betTypes?.contains(playLabels.getValue("Play Over")) == true }) selections.add(PowerspinUnderOver.OVER)
        if (boards.any { it.betType == playLabels.getValue("Play Under").toInt() || it.extendedBetting?.betTypes?.contains(playLabels.getValue("Play Under")) == true }) selections.add(PowerspinUnderOver.UNDER)
        return selections
    }

    // Builds the play instances shown for a non-KINO wager. It uses one of two paths: a systems
    // path when any board lists extended-betting systems, and a plain path otherwise.
    private fun buildPowerspinPlays(
        wager: RemoteWagerDetails,
    ): List<PowerspinMyBetInstance> {
        val plays = mutableListOf<PowerspinMyBetInstance>()
        val boards = wager.boards

        // Boards with systems are split by system id into the plain, combo 2 and combo 3 plays
        if (boards != null &&
            boards.any { it.extendedBetting?.systems?.isNotEmpty() == true }
        ) {
            // A board goes into a group only when every one of its systems has that id. Boards
            // without extended betting or systems join no group. A board with an empty systems
            // list passes all three checks, because all() on an empty list is true. distinctBy
            // then keeps the first board of each bet type in each group.
            val numberBoards =
                boards
                    .filter {
                        // The comparison with true turns a null systems list into a board that is
                        // not selected.
                        it.extendedBetting?.systems?.all { system -> system.id == 1 } == true
                    }
                    .distinctBy { it.betType }
            val combo2Boards =
                boards
                    .filter {
                        it.extendedBetting?.systems?.all { system -> system.id == 2 } == true
                    }
                    .distinctBy { it.betType }
            val combo3Boards =
                boards
                    .filter {
                        it.extendedBetting?.systems?.all { system -> system.id == 3 } == true
                    }
                    .distinctBy { it.betType }

            // The base play is always added in this path, even if numberBoards is empty. In that
            // case it has no numbers and zero multipliers, and its game-type values stay empty.
            plays.add(
                PowerspinMyBetInstance(
                    type = PlayMode.POWERSPIN,
                    quickPick = numberBoards.any { it.betType == playLabels.getValue("Play Number").toInt() && it.quickPick == true },
                    numbers = collectPanelNumbers(numberBoards),
                    zones = getZoneSelections(numberBoards),
                    symbol = numberBoards.any { it.betType == playLabels.getValue("Play Symbol").toInt() },
                    overUnders = getUnderOverSelections(numberBoards),
                    gameTypeEnabled = false,
                    gameTypeValues = emptyList(),
                    numbersMultiplier = getNumberMultiplier(numberBoards),
                    symbolMultiplier = getSymbolMultiplier(numberBoards),
                    zonesMultiplier = getColorMultiplier(numberBoards),
                    overUnderMultiplier = getOverUnderMultiplier(numberBoards),
                ),
            )

            // Combo plays are added only when their group has boards, and all their multipliers
            // are fixed at 1.
            if (combo2Boards.isNotEmpty()) {
                plays.add(
                    PowerspinMyBetInstance(
                        type = PlayMode.COMBO2,
                        quickPick = combo2Boards.any { it.betType == playLabels.getValue("Play Number").toInt() && it.quickPick == true },
                        numbers = collectPanelNumbers(combo2Boards),
                        zones = getZoneSelections(combo2Boards),
                        symbol = combo2Boards.any { it.betType == playLabels.getValue("Play Symbol").toInt() },
                        overUnders = getUnderOverSelections(combo2Boards),
                        gameTypeEnabled = false,
                        gameTypeValues = emptyList(),
                        numbersMultiplier = 1,
                        symbolMultiplier = 1,
                        zonesMultiplier = 1,
                        overUnderMultiplier = 1,
                    ),
                )
            }

            if (combo3Boards.isNotEmpty()) {
                plays.add(
                    PowerspinMyBetInstance(
                        type = PlayMode.COMBO3,
                        quickPick = combo3Boards.any { it.betType == playLabels.getValue("Play Number").toInt() && it.quickPick == true },
                        numbers = collectPanelNumbers(combo3Boards),
                        zones = getZoneSelections(combo3Boards),
                        symbol = combo3Boards.any { it.betType == playLabels.getValue("Play Symbol").toInt() },
                        overUnders = getUnderOverSelections(combo3Boards),
                        gameTypeEnabled = false,
                        gameTypeValues = emptyList(),
                        numbersMultiplier = 1,
                        symbolMultiplier = 1,
                        zonesMultiplier = 1,
                        overUnderMultiplier = 1,
                    ),
                )
            }
            return plays
        }

        // Plain path: without boards there is nothing to build, so the list stays empty.
        if (boards.isNullOrEmpty()) return plays

        // Label values are parsed once here for the filters below; the helper functions parse them
        // again on each call.
        val numberType = playLabels.getValue("Play Number").toInt()
        val symbolType = playLabels.getValue("Play Symbol").toInt()
        val numberBoards = boards.filter { it.betType == numberType }
        // Collects the additional requested values from every number board, in a mutable list so
        // the requested value below can be appended.
        val usedNumbers =
            numberBoards
                .flatMap {
                    it.extendedBetting?.additionalRequested ?: emptyList()
                }.toMutableList()

        // Only the requested value of the first panel across all number boards is used; any later
        // panels' requested values are ignored.
        val extraNumber =
            numberBoards.flatMap { it.panels.orEmpty() }.firstOrNull()?.requested
        if (extraNumber != null) {
            usedNumbers.add(extraNumber.toInt())
        }

        // Sorted so gameTypeValues come out in ascending order. For example, additional [3] and
        // requested 2 give [2, 3].
        usedNumbers.sort()
        // True when any collected value exceeds 1. For example, [2, 3] sets gameTypeEnabled, while
        // [1] or an empty list leaves it false.
        val combo2Used = usedNumbers.any { it > 1 }
        // The plain path yields exactly one play. It is built from all boards, and its quickPick
        // is set when any number board has quickPick true.
        plays.add(
            PowerspinMyBetInstance(
                type = PlayMode.POWERSPIN,
                quickPick = boards.filter { it.betType == numberType }.any { it.quickPick == true },
                numbers = collectPanelNumbers(boards),
                zones = getZoneSelections(boards),
                symbol = boards.any { it.betType == symbolType },
                overUnders = getUnderOverSelections(boards),
                gameTypeEnabled = combo2Used,
                gameTypeValues = usedNumbers,
                numbersMultiplier = getNumberMultiplier(boards),
                symbolMultiplier = getSymbolMultiplier(boards),
                zonesMultiplier = getColorMultiplier(boards),
                overUnderMultiplier = getOverUnderMultiplier(boards),
            ),
        )
        return plays
    }
}
