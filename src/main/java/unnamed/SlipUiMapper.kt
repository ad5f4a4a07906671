/*
 * Turns tipster slips and hot bets into Compose-ready UI items, so that user slips and hot bets
 * can be shown as one kind of list entry. Each public method first collects the outcome refs of
 * all hot bets and then maps its input. User slips go through mapUserSlip, then mapSlipLegs, then
 * groupOutcomes. Each hot bet is wrapped in a one-bet, one-outcome slip so it can reuse
 * mapSlipLegs. Bet-type labels and ordering come from the shared betTypes table, and avatar URLs
 * come from the injected setup store. Favorite, selection and favorite-count values are wrapped in
 * mutableStateOf so the UI can change them in place.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import java.util.UUID

/**
 * The avatar list in tipsterSetupBroadcast is read on every mapUserSlip call, so avatars loaded
 * later are picked up by later mappings.
 */
class SlipUiMapper(
    private val tipsterSetupBroadcast: TipsterSetupStore
) {

    companion object {
        /**
         * Keys are the bet-type strings found in TipsterBet.type, and matching is exact and
         * case-sensitive. The id gives the display order used by BetTypeOrderComparator: Single
         * through 30-fold take 1–30 and the named multi-bet combinations take 31–40. The name
         * supplies the localized label.
         */
        private val betTypes: HashMap<String, BetTypeInfo> = hashMapOf(
            "Single" to  BetTypeInfo(1, RemoteLocaleString("Single", "Μονό")),
            "Double" to BetTypeInfo(2, RemoteLocaleString("Double", "Δυάδα")),
            "Treble" to BetTypeInfo(3, RemoteLocaleString("Treble", "Τριάδα")),
            "Accumulator 4" to BetTypeInfo(4, RemoteLocaleString("4-fold", "Τετράδα")),
            "Accumulator 5" to BetTypeInfo(5, RemoteLocaleString("5-fold", "5-άδα")),
            "Accumulator 6" to BetTypeInfo(6, RemoteLocaleString("6-fold", "6-άδα")),
            "Accumulator 7" to BetTypeInfo(7, RemoteLocaleString("7-fold", "7-άδα")),
            "Accumulator 8" to BetTypeInfo(8, RemoteLocaleString("8-fold", "8-άδα")),
            "Accumulator 9" to BetTypeInfo(9, RemoteLocaleString("9-fold", "9-άδα")),
            "Accumulator 10" to BetTypeInfo(10, RemoteLocaleString("10-fold", "10-άδα")),
            "Accumulator 11" to BetTypeInfo(11, RemoteLocaleString("11-fold", "11-άδα")),
            "Accumulator 12" to BetTypeInfo(12, RemoteLocaleString("12-fold", "12-άδα")),
            "Accumulator 13" to BetTypeInfo(13, RemoteLocaleString("13-fold", "13-άδα")),
            "Accumulator 14" to BetTypeInfo(14, RemoteLocaleString("14-fold", "14-άδα")),
            "Accumulator 15" to BetTypeInfo(15, RemoteLocaleString("15-fold", "15-άδα")),
            "Accumulator 16" to BetTypeInfo(16, RemoteLocaleString("16-fold", "16-άδα")),
            "Accumulator 17" to BetTypeInfo(17, RemoteLocaleString("17-fold", "17-άδα")),
            "Accumulator 18" to BetTypeInfo(18, RemoteLocaleString("18-fold", "18-άδα")),
            "Accumulator 19" to BetTypeInfo(19, RemoteLocaleString("19-fold", "19-άδα")),
            "Accumulator 20" to BetTypeInfo(20, RemoteLocaleString("20-fold", "20-άδα")),
            "Accumulator 21" to BetTypeInfo(21, RemoteLocaleString("21-fold", "21-άδα")),
            "Accumulator 22" to BetTypeInfo(22, RemoteLocaleString("22-fold", "22-άδα")),
            "Accumulator 23" to BetTypeInfo(23, RemoteLocaleString("23-fold", "23-άδα")),
            "Accumulator 24" to BetTypeInfo(24, RemoteLocaleString("24-fold", "24-άδα")),
            "Accumulator 25" to BetTypeInfo(25, RemoteLocaleString("25-fold", "25-άδα")),
            "Accumulator 26" to BetTypeInfo(26, RemoteLocaleString("26-fold", "26-άδα")),
            "Accumulator 27" to BetTypeInfo(27, RemoteLocaleString("27-fold", "27-άδα")),
            "Accumulator 28" to BetTypeInfo(28, RemoteLocaleString("28-fold", "28-άδα")),
            "Accumulator 29" to BetTypeInfo(29, RemoteLocaleString("29-fold", "29-άδα")),
            "Accumulator 30" to BetTypeInfo(30, RemoteLocaleString("30-fold", "30-άδα")),
            "Trixie" to BetTypeInfo(31, RemoteLocaleString("Trixie", "Trixie")),
            "Patent" to BetTypeInfo(32, RemoteLocaleString("Patent", "Patent")),
            "Yankee" to BetTypeInfo(33, RemoteLocaleString("Yankee", "Yankee")),
            "Lucky 15" to BetTypeInfo(34, RemoteLocaleString("Lucky 15", "Lucky 15")),
            "Canadian" to BetTypeInfo(35, RemoteLocaleString("Canadian", "Canadian")),
            "Lucky 31" to BetTypeInfo(36, RemoteLocaleString("Lucky 31", "Lucky 31")),
            "Heinz" to BetTypeInfo(37, RemoteLocaleString("Heinz", "Heinz")),
            "Lucky 63" to BetTypeInfo(38, RemoteLocaleString("Lucky 63", "Lucky 63")),
            "Super Heinz" to BetTypeInfo(39, RemoteLocaleString("Super Heinz", "Super Heinz")),
            "Goliath" to BetTypeInfo(40, RemoteLocaleString("Goliath", "Goliath"))
        )
    }

    /**
     * Arguments are swapped in compareValues, so slips sort newest first. For example, times 100
     * and 200 give the 200 slip before the 100 slip.
     */
    class SlipDateComparator : Comparator<TipsterSlipUiItem> {
        override fun compare(first: TipsterSlipUiItem, second: TipsterSlipUiItem): Int {
            return compareValues(second.time, first.time)
        }
    }

    /**
     * Orders hot bets by occurrences in descending order. If occurrences can be null,
     * compareValues ranks null below any number, so such bets come last.
     */
    class HotBetRankComparator : Comparator<HotBet> {
        override fun compare(first: HotBet, second: HotBet): Int {
            return compareValues(second.occurrences, first.occurrences)
        }
    }

    /**
     * Uses the same descending-occurrences ordering as HotBetRankComparator.
     */
    class HotBetFavoriteComparator : Comparator<HotBet> {
        override fun compare(first: HotBet, second: HotBet): Int {
            return compareValues(second.occurrences, first.occurrences)
        }
    }

    /**
     * Ascending by betTypes id. An unknown or null type has a null id, which compareValues puts
     * first. For example, "Yankee"(33), "Double"(2) and "Custom"(null) sort as Custom, Double,
     * Yankee.
     */
    class BetTypeOrderComparator : Comparator<TipsterBet> {
        override fun compare(first: TipsterBet, second: TipsterBet): Int {
            return compareValues(betTypes[first.type]?.id, betTypes[second.type]?.id)
        }
    }

    // Unknown bet types are shown as they come
    private fun localizeBetType(betType: String?): String {
        // A null type gives "", and an unknown type returns the raw string. A known type whose
        // localized value is null gives "" rather than falling back to the key.
        return betType?.let { type -> betTypes[type]?.let { it.name.localized ?: "" } ?: type } ?: ""
    }

    @DrawableRes
    private fun iconForSport(iconKey: String?): Int? {
        // The match is exact and case-sensitive, and any other key, including null, gives null so
        // the caller can show no icon. "eSports" and "Virtuals" share the same drawable.
        return when (iconKey) {
            "Specials" -> ColorTokens2.specialsIcon
            "Modern Pentathlon" -> ColorTokens2.modernPentathlonIcon
            "Lacrosse" -> ColorTokens2.lacrosseIcon
            "Rowing" -> ColorTokens2.rowingIcon
            "Squash" -> ColorTokens2.squashIcon
            "Tennis" -> ColorTokens2.tennisIcon
            "Baseball" -> ColorTokens2.baseballIcon
            "Beach Handball" -> ColorTokens2.beachHandballIcon
            "Cricket" -> ColorTokens2.cricketIcon
            "Basketball" -> ColorTokens2.basketballIcon
            "Cycling" -> ColorTokens2.cyclingIcon
            "Pesapallo" -> ColorTokens2.pesapalloIcon
            "Rugby League" -> ColorTokens2.rugbyLeagueIcon
            "Netball" -> ColorTokens2.netballIcon
            "Winter Sports" -> ColorTokens2.winterSportsIcon
            "Water Polo" -> ColorTokens2.waterPoloIcon
            "Snooker" -> ColorTokens2.snookerIcon
            "Australian Rules" -> ColorTokens2.australianRulesIcon
            "Canoeing" -> ColorTokens2.canoeingIcon
            "Rugby Union" -> ColorTokens2.rugbyUnionIcon
            "Badminton" -> ColorTokens2.badmintonIcon
            "MMA" -> ColorTokens2.mmaIcon
            "Golf" -> ColorTokens2.golfIcon
            "Judo" -> ColorTokens2.judoIcon
            "Bandy" -> ColorTokens2.bandyIcon
            "Bowls" -> ColorTokens2.bowlsIcon
            "Chess" -> ColorTokens2.chessIcon
            "Darts" -> ColorTokens2.dartsIcon
            "Handball" -> ColorTokens2.handballIcon
            "Beach Soccer" -> ColorTokens2.beachSoccerIcon
            "Gaelic Football" -> ColorTokens2.gaelicFootballIcon
            "Gaelic Hurling" -> ColorTokens2.gaelicHurlingIcon
            "Floorball" -> ColorTokens2.floorballIcon
            "Ice Hockey" -> ColorTokens2.iceHockeyIcon
            "Football" -> ColorTokens2.footballIcon
            "Rink Hockey" -> ColorTokens2.rinkHockeyIcon
            "Fencing" -> ColorTokens2.fencingIcon
            "Kabaddi" -> ColorTokens2.kabaddiIcon
            "Table Tennis" -> ColorTokens2.tableTennisIcon
            "Volleyball" -> ColorTokens2.volleyballIcon
            "Archery" -> ColorTokens2.archeryIcon
            "Horse Racing" -> ColorTokens2.horseRacingIcon
            "Motor Racing" -> ColorTokens2.motorRacingIcon
            "Entertainment" -> ColorTokens2.entertainmentIcon
            "Beach Volleyball" -> ColorTokens2.beachVolleyballIcon
            "Virtuals" -> ColorTokens2.virtualsIcon
            "American Football" -> ColorTokens2.americanFootballIcon
            "Equestrian" -> ColorTokens2.equestrianIcon
            "eSports" -> ColorTokens2.virtualsIcon
            "Gymnastics" -> ColorTokens2.gymnasticsIcon
            "Boxing" -> ColorTokens2.boxingIcon
            "Diving" -> ColorTokens2.divingIcon
            "Greyhounds" -> ColorTokens2.greyhoundsIcon
            "Futsal" -> ColorTokens2.futsalIcon
            else -> null
        }
    }

    /**
     * Builds one UI group per event, so that several outcomes picked from the same event are shown
     * together. The bet-level occurrences value is copied as a string onto every leg, and null
     * stays null. A null outcomes list gives an empty list.
     */
    private fun groupOutcomes(
        occurrences: Long?,
        outcomes: List<TipsterBetOutcome>?,
        hotOutcomes: List<String>?
    ): List<TipsterBetOutcomeUiItem> {
        // groupBy keeps the order in which each eventRef first appears. Outcomes with a null
        // eventRef all fall into one group.
        return outcomes?.groupBy { it.eventRef }?.map { (_, outcomeLegs) ->
            val multipleOutcomes = outcomeLegs.size > 1
            // A leg is marked hot when its outcomeRef appears in hotOutcomes. A null hotOutcomes
            // list means no leg is hot.
            val legs = outcomeLegs.map { outcome ->
                TipsterOutcomeLegUiItem(
                    isHotOutcome = hotOutcomes?.any { outcomesRef -> outcomesRef == outcome.outcomeRef } ?: false,
                    outcomeRef = outcome.outcomeRef ?: "",
                    outcomeName = outcome.outcomeName ?: "",
                    marketName = outcome.marketName ?: "",
                    eventStartTime = outcome.eventStartTime?.let {
                        it.formatMillis("dd/MM/yy | HH:mm")
                    } ?: "",
                    categoryRef = outcome.categoryRef ?: "",
                    eventRef = outcome.eventRef ?: "",
                    event = "${(outcome.eventName ?: "")} | ${(outcome.className ?: "")} ${(outcome.eventTypeName ?: "")}",
                    iconRes = iconForSport(outcome.iconKey),
                    occurrences = occurrences?.toString()
                )
            }
            // multipleOutcomes is true only when two or more legs share the same event. For
            // example, two picks on one match give true, while one pick per match gives false for
            // each group.
            TipsterBetOutcomeUiItem(multipleOutcomes, legs)
        } ?: emptyList()
    }

    private fun mapSlipLegs(slip: TipsterSlip, hotOutcomes: List<String>?): List<TipsterBetUiItem> {
        // A slip with no bets list maps to an empty list instead of failing.
        val bets = slip.bets ?: return emptyList()
        // Sorting is stable and keeps the list length, so comparing each index with the original
        // list's lastIndex still flags the last item in sorted order.
        return bets
            .sortedWith(BetTypeOrderComparator())
            .mapIndexed { index, bet ->
                TipsterBetUiItem(
                    combinedOdds = bet.odds ?: "",
                    betType = bet.type ?: "",
                    betTypeLabel = localizeBetType(bet.type),
                    isLastBet = bets.lastIndex == index,
                    outcomes = groupOutcomes(bet.occurrences, bet.outcomes, hotOutcomes)
                )
            }
    }

    /**
     * Preconditions: userSlip.slip and its id must be non-null. Every caller checks both before
     * calling, and the !! operators below throw otherwise.
     */
    private fun mapUserSlip(
        userSlip: TipsterUserSlip,
        isFavorite: Boolean,
        hotOutcomes: List<String>?
    ): TipsterSlipUiItem {
        // Takes the first avatar whose id matches. When nothing matches, the result is null and
        // the avatar field becomes "".
        val avatarPath = tipsterSetupBroadcast.avatars.find { avatar ->
            avatar.id == userSlip.avatarId
        }?.url

        val slip = userSlip.slip!!

        // A missing time becomes 0 for sorting and "" for display. A missing favoritesCount is
        // shown as "0". The avatar value is the avatar path with a fixed base prefix in front.
        return TipsterSlipUiItem(
            id = slip.id!!,
            loyaltyId = userSlip.loyaltyId,
            time = userSlip.time ?: 0,
            showDate = userSlip.time?.let { it.formatMillis("dd MMMM yyyy") } ?: "",
            nickname = userSlip.nickname ?: "",
            avatar = if (avatarPath != null) "https://assets.example" + avatarPath else "",
            isFavorite = mutableStateOf(isFavorite),
            isSelected = mutableStateOf(false),
            totalFavorites = mutableStateOf(
                userSlip.favoritesCount?.toString() ?: "0"
            ),
            bets = mapSlipLegs(slip, hotOutcomes)
        )
    }

    /**
     * Slips whose slip or id is null are dropped. A slip is a favorite when its id appears in
     * favoriteSlips, and a null favorites list means none are.
     */
    fun mapUserSlips(
        userSlips: List<TipsterUserSlip>?,
        favoriteSlips: List<String>?,
        hotBets: List<HotBet>?
    ): List<TipsterSlipUiItem> {
        // Null hotBets leaves this list null, so no leg anywhere is marked hot. Hot bets whose
        // outcomeRef is null are skipped.
        val defaultHotOutcomesRefs = hotBets?.mapNotNull { hotBet ->
            hotBet.outcome.outcomeRef
        }

        // The list is sorted newest first before distinctBy, and the sort is stable. For duplicate
        // ids, distinctBy therefore keeps the newest copy, or the earlier one in input order when
        // the times are equal.
        return userSlips?.mapNotNull { betHistoryItem ->
            betHistoryItem.slip?.id?.let { slipId ->
                mapUserSlip(
                    userSlip = betHistoryItem,
                    isFavorite = favoriteSlips?.any { it == slipId } ?: false,
                    hotOutcomes = defaultHotOutcomesRefs
                )
            }
        }?.sortedWith(SlipDateComparator())?.distinctBy { it.id } ?: emptyList()
    }

    /**
     * Each hot bet becomes a standalone slip with one bet holding one outcome. Every item is
     * marked favorite, and the favorite count comes from likes. Because each bet has a null type,
     * its label is "".
     */
    fun mapHotBets(
        hotBets: List<HotBet>?
    ): List<TipsterSlipUiItem> {
        val defaultHotOutcomesRefs = hotBets?.mapNotNull { hotBet ->
            hotBet.outcome.outcomeRef
        }

        return hotBets?.sortedWith(HotBetRankComparator())?.map { hotBet ->
            val betOutcome = hotBet.outcome
            // Only occurrences and the single outcome are set, and the other arguments are null.
            // Since occurrences reaches groupOutcomes, each leg shows the hot bet's count.
            val bet = TipsterBet(
                null,
                null,
                null,
                hotBet.occurrences,
                listOf(betOutcome)
            )
            // The null-id slip exists only so that mapSlipLegs can be reused. It never goes
            // through mapUserSlip, so no !! is involved.
            val slip = TipsterSlip(
                id = null,
                bets = listOf(bet)
            )
            // A new random id is made on every call. The same hot bet therefore gets a different
            // id each time it is mapped, and ids cannot match items across calls.
            TipsterSlipUiItem(
                id = UUID.randomUUID().toString(), // Fake id
                loyaltyId = null,
                time = 0,
                showDate = "",
                nickname = "",
                avatar = "",
                isFavorite = mutableStateOf(true),
                isSelected = mutableStateOf(false),
                totalFavorites = mutableStateOf(hotBet.likes?.toString() ?: "0"),
                bets = mapSlipLegs(slip, defaultHotOutcomesRefs)
            )
        } ?: emptyList()
    }

    /**
     * Unlike mapUserSlips, every slip is marked favorite, and the list is neither sorted nor
     * deduplicated, so it keeps input order and any duplicates.
     */
    fun mapUserSlipsWithHot(
        userSlips: List<TipsterUserSlip>?,
        hotBets: List<HotBet>?
    ): List<TipsterSlipUiItem> {
        val defaultHotOutcomes = hotBets?.mapNotNull { hotBet ->
            hotBet.outcome.outcomeRef
        }

        // slipId is used only as a non-null check, so that mapUserSlip's !! on slip and id cannot
        // throw.
        return userSlips?.mapNotNull { betHistoryItem ->
            betHistoryItem.slip?.id?.let { slipId ->
                mapUserSlip(
                    userSlip = betHistoryItem,
                    isFavorite = true,
                    hotOutcomes = defaultHotOutcomes
                )
            }
        } ?: emptyList()
    }

    /**
     * Favorite state comes from checking favoriteSlips against the hot bet's outcomeRef, not
     * against a slip id. For example, favoriteSlips ["o7"] marks only the hot bet whose outcome
     * ref is "o7".
     */
    fun mapFavoriteHotBets(
        favoriteSlips: List<String>?,
        hotBets: List<HotBet>?
    ): List<TipsterSlipUiItem> {
        val defaultHotOutcomes = hotBets?.mapNotNull { hotBet ->
            hotBet.outcome.outcomeRef
        }

        // Sorts hot bets by occurrences in descending order, the same as mapHotBets. A null
        // hotBets list gives an empty result.
        return hotBets?.sortedWith(HotBetFavoriteComparator())?.map { hotBet ->
            val betOutcome = hotBet.outcome
            val bet = TipsterBet(
                null,
                null,
                null,
                hotBet.occurrences,
                listOf(betOutcome)
            )
            val slip = TipsterSlip(
                id = null,
                bets = listOf(bet)
            )
            // Every item again gets a new random id per call, the same as in mapHotBets.
            TipsterSlipUiItem(
                id = UUID.randomUUID().toString(), // Fake id
                loyaltyId = null,
                time = 0,
                showDate = "",
                nickname = "",
                avatar = "",
                isFavorite = mutableStateOf(
                    favoriteSlips?.any { slipId ->
                        slipId == betOutcome.outcomeRef
                    } ?: false
                ),
                isSelected = mutableStateOf(false),
                totalFavorites = mutableStateOf(hotBet.likes?.toString() ?: "0"),
                bets = mapSlipLegs(slip, defaultHotOutcomes)
            )
        } ?: emptyList()
    }

}
