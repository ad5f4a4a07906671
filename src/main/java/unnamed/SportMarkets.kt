/*
 * Maps a numeric sport id, and whether the event is live, to an ordered list of market group
 * codes. The lists are fixed private values, and getMarketsForSport picks one by comparing against
 * each Sport's id. The other helpers answer single questions: the basketball main market code, a
 * fallback id, whether a market is in basketball's list, and a count. Null or unknown ids give an
 * empty list, an empty string or false.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

object SportMarkets {

    /**
     * Callers receive the codes in the order listed here.
     */
    private val prematchMatchResultMarkets = listOf(
        "MATCH_RESULT",
        "TOTAL_GOALS_OVER/UNDER",
        "BOTH_TEAMS_TO_SCORE",
        "DOUBLE_CHANCE",
        "TOTAL_GOALS_OVER/UNDER_1ST_HALF",
        "MATCH_RESULT_1ST_HALF"
    )

    /**
     * Differs from the prematch football list only in fourth place, where GOALSCORER_TEAM_NEXT
     * replaces DOUBLE_CHANCE.
     */
    private val liveMatchResultMarkets = listOf(
        "MATCH_RESULT",
        "TOTAL_GOALS_OVER/UNDER",
        "BOTH_TEAMS_TO_SCORE",
        "GOALSCORER_TEAM_NEXT",
        "TOTAL_GOALS_OVER/UNDER_1ST_HALF",
        "MATCH_RESULT_1ST_HALF"
    )

    private val prematchTennisMarkets = listOf(
        "MATCH_WINNER",
        "GAME_HANDICAP",
        "TOTAL_GAMES_OVER/UNDER"
    )

    /**
     * Live tennis replaces GAME_HANDICAP with SET_WINNER_NTH_SET. The other two codes stay in
     * place.
     */
    private val liveTennisMarkets = listOf(
        "MATCH_WINNER",
        "SET_WINNER_NTH_SET",
        "TOTAL_GAMES_OVER/UNDER"
    )

    private val superOverMarkets = listOf(
        "MATCH_RESULT_INC_SUPER_OVER",
        "SIXES_SCORE_THE_MOST",
        "TOTAL_FOURS_OVER/UNDER_MATCH"
    )

    /**
     * Live cricket returns only this one code, while prematch cricket gets all three
     * superOverMarkets.
     */
    private val liveSuperOverMarkets = listOf(
        "MATCH_RESULT_INC_SUPER_OVER"
    )

    private val moneyLinePointsMarkets = listOf(
        "MONEY_LINE",
        "HANDICAP_2_WAY",
        "TOTAL_POINTS_OVER/UNDER"
    )

    /**
     * Holds the same three codes as moneyLinePointsMarkets, but in a different order. Changing one
     * list does not change the other.
     */
    private val handicapPointsMoneyLineMarkets = listOf(
        "HANDICAP_2_WAY",
        "TOTAL_POINTS_OVER/UNDER",
        "MONEY_LINE"
    )

    private val matchResultHandicapMarkets = listOf(
        "MATCH_RESULT",
        "HANDICAP_2_WAY"
    )

    private val matchResultMatchHandicapMarkets = listOf(
        "MATCH_RESULT",
        "MATCH_HANDICAP_2_WAY"
    )

    private val moneyLineRunsMarkets = listOf(
        "MONEY_LINE",
        "HANDICAP_2_WAY",
        "TOTAL_RUNS_OVER/UNDER_INC_EXTRA_INNINGS"
    )

    /**
     * Holds the same codes as moneyLinePointsMarkets, with the handicap moved to last place.
     */
    private val moneyLinePointsHandicapMarkets = listOf(
        "MONEY_LINE",
        "TOTAL_POINTS_OVER/UNDER",
        "HANDICAP_2_WAY"
    )

    private val matchResultPointsMarkets = listOf(
        "MATCH_RESULT",
        "MATCH_HANDICAP_2_WAY",
        "TOTAL_POINTS_OVER/UNDER"
    )

    /**
     * Holds the same codes in the same order as soccerAlternateMarkets, but serves a different
     * sport, so each must be edited on its own.
     */
    private val matchResultDoubleChanceMarkets = listOf(
        "MATCH_RESULT",
        "TOTAL_GOALS_OVER/UNDER",
        "DOUBLE_CHANCE",
        "BOTH_TEAMS_TO_SCORE"
    )

    private val matchResultFramesMarkets = listOf(
        "MATCH_RESULT",
        "MATCH_HANDICAP_2_WAY",
        "TOTAL_FRAMES_OVER/UNDER"
    )

    private val matchResultGoalsMarkets = listOf(
        "MATCH_RESULT",
        "TOTAL_GOALS_OVER/UNDER"
    )

    private val matchWinnerPointsMarkets = listOf(
        "MATCH_WINNER",
        "TOTAL_POINTS_OVER/UNDER"
    )

    private val matchWinnerSetHandicapMarkets = listOf(
        "MATCH_WINNER",
        "MATCH_WINNER_SET_HANDICAP",
        "TOTAL_POINTS_OVER/UNDER"
    )

    private val matchWinnerXthGameMarkets = listOf(
        "MATCH_WINNER",
        "TOTAL_POINTS_OVER/UNDER_XTH_GAME"
    )

    private val liveSetWinnerMarkets = listOf(
        "MATCH_WINNER",
        "SET_WINNER_NTH",
        "TOTAL_SETS_OVER/UNDER"
    )

    private val matchResultTwoWayMarkets = listOf(
        "MATCH_RESULT_2_WAY",
        "SET_WINNER_FIRST",
        "TOTAL_SETS_OVER/UNDER"
    )

    private val matchWinnerPointsSetsMarkets = listOf(
        "MATCH_WINNER",
        "TOTAL_POINTS_OVER/UNDER",
        "TOTAL_SETS"
    )

    private val soccerAlternateMarkets = listOf(
        "MATCH_RESULT",
        "TOTAL_GOALS_OVER/UNDER",
        "DOUBLE_CHANCE",
        "BOTH_TEAMS_TO_SCORE"
    )

    private val moneyLineNoOvertimeMarkets = listOf(
        "MONEY_LINE",
        "MATCH_RESULT_NO_OVERTIME",
        "TOTAL_GOALS_OVER/UNDER_NO_OT"
    )

    private val matchResultHandicapGoalsMarkets = listOf(
        "MATCH_RESULT",
        "HANDICAP_2_WAY",
        "TOTAL_GOALS_OVER/UNDER"
    )

    private val fightWinnerMarkets = listOf(
        "FIGHT_WINNER",
        "TOTAL_ROUNDS_OVER/UNDER"
    )

    /**
     * Returns a fixed code and does not depend on any sport.
     */
    fun getCsCode(): String = "CS"

    /**
     * Builds a new single-element list on every call.
     */
    fun getMatchResultMarkets(): List<String> = listOf("MATCH_RESULT")


    /**
     * Branches are checked in order, and the first Sport whose id equals sportId wins. isLive only
     * matters for Football, Tennis, Volleyball, Cricket and Badminton. Example: Tennis with isLive
     * true gives MATCH_WINNER, SET_WINNER_NTH_SET, TOTAL_GAMES_OVER/UNDER. A null or unlisted id
     * matches no branch and gives an empty list.
     */
    fun getMarketsForSport(sportId: Int?, isLive: Boolean = false): List<String> {
        return when (sportId) {
            Sport.Football.sportId -> if (isLive) liveMatchResultMarkets else prematchMatchResultMarkets
            Sport.Basketball.sportId -> moneyLinePointsMarkets
            Sport.Tennis.sportId -> if (isLive) liveTennisMarkets else prematchTennisMarkets
            Sport.Baseball.sportId -> moneyLineRunsMarkets
            Sport.TableTennis.sportId -> matchResultPointsMarkets
            Sport.IceHockey.sportId -> moneyLineNoOvertimeMarkets
            Sport.Volleyball.sportId -> if (isLive) liveSetWinnerMarkets else matchWinnerSetHandicapMarkets
            Sport.BeachVolley.sportId -> matchWinnerPointsSetsMarkets
            Sport.RugbyLeague.sportId -> matchResultHandicapMarkets
            Sport.RugbyUnion.sportId -> matchResultMatchHandicapMarkets
            Sport.WaterPolo.sportId -> matchResultGoalsMarkets
            Sport.Snooker.sportId -> matchResultFramesMarkets
            Sport.MMA.sportId -> fightWinnerMarkets
            Sport.HandBall.sportId -> matchResultHandicapGoalsMarkets
            Sport.Cricket.sportId -> if (isLive) liveSuperOverMarkets else superOverMarkets
            Sport.Badminton.sportId -> if (isLive) matchWinnerXthGameMarkets else matchWinnerPointsMarkets
            Sport.Darts.sportId -> matchResultTwoWayMarkets
            Sport.VirtualBasketball.sportId -> handicapPointsMoneyLineMarkets
            Sport.VirtualFootball.sportId -> matchResultDoubleChanceMarkets
            Sport.VirtualMatchday.sportId -> soccerAlternateMarkets
            Sport.AmericanFootball.sportId -> moneyLinePointsHandicapMarkets
            else -> emptyList()
        }
    }

    /**
     * Only Basketball maps to a code. Every other id, including null, gives an empty string.
     */
    fun getBasketballMainMarket(sportId: Int?): String {
        return when (sportId) {
            Sport.Basketball.sportId -> "MAIN_MARKET_BASKETBALL"
            else -> ""
        }
    }

    /**
     * Returns 4 only for an empty list. Any non-empty list gives null.
     */
    fun resolveFallbackSportId(marketsIncludedList: List<String>): Int? {
        return if (marketsIncludedList.isEmpty()) 4 else null
    }

    /**
     * True only when sportId is Basketball and groupCode is one of the three
     * moneyLinePointsMarkets codes. For example, HANDICAP_2_WAY gives true, but
     * MAIN_MARKET_BASKETBALL gives false.
     */
    fun hasBasketballMarket(market: MarketUiModel, sportId: Int?): Boolean {
        return when {
            sportId == Sport.Basketball.sportId -> when (market.groupCode) {
                in moneyLinePointsMarkets -> true
                else -> false
            }
            else -> false
        }
    }

    /**
     * Gives 4 when VirtualMatchday's id appears anywhere in the list. Otherwise, including for an
     * empty list, it gives 5.
     */
    fun getSportsCount(sportId: List<Int>): Int {
        return when {
            sportId.contains(Sport.VirtualMatchday.sportId) -> 4
            else -> 5
        }
    }
}
