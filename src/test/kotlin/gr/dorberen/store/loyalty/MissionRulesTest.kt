package gr.dorberen.store.loyalty

import gr.dorberen.store.data.StandIn
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.FrequencyStatus.COMPLETED
import unnamed.FrequencyStatus.FAILED
import unnamed.FrequencyStatus.UNSETTLED
import unnamed.MissionDrawNumber
import unnamed.MissionDrawsEvaluator
import unnamed.ProgressStreakCalculator

/** How a mission's frequency days and draws are graded. */
class MissionRulesTest {
    private val day = 86_400L
    private val start = 1_700_000_000L
    /**
     * Turns day offsets into second strings, e.g. days(0, 2) gives ["1700000000", "1700172800"].
     */
    private fun days(vararg n: Int) = n.map { "${start + it * day}" }
    /**
     * Seconds are multiplied by 1000 because evaluate takes milliseconds; the end is start plus
     * ten days, 1_700_864_000 s.
     */
    private fun streak(type: String, times: Int, consecutive: Boolean, dates: List<String>?, played: List<String>, todaySec: Long) =
        ProgressStreakCalculator().evaluate(dates, null, type, times, consecutive, played, todaySec * 1000, (start + 10 * day) * 1000, false)

    @Test
    fun fixedDatesFailOnlyWhenTheTargetIsOutOfReach() {
        // One minute into day 1: day 0 is past, day 1 is current and day 2 lies ahead.
        val today = start + 1 * day + 60
        val loose = streak("dates", 2, false, days(0, 1, 2), days(0), today)!!
        assertEquals(listOf(COMPLETED, FAILED, UNSETTLED), loose.frequencies.map { it.status })
        // Only day 0 is played, but two days are still open, so a target of 2 can still be met.
        assertTrue(loose.isUnsettled)
        assertFalse(loose.isFailed || loose.isCompleted)
        // A missed day breaks the run of a consecutive mission: one day left can't make two.
        assertTrue(streak("dates", 2, true, days(0, 1, 2), days(0), today)!!.isFailed)
        // The "weekly" type yields no result here.
        assertNull(streak("weekly", 2, false, days(0), days(0), today))
    }

    @Test
    fun randomConsecutiveDaysCompleteOnAnyRunButListTheLastOne() {
        // At day 5, the played days 0, 1 and 2 already form a run of three, so the gap before day
        // 4 does not matter.
        val result = streak("random", 3, true, null, days(0, 1, 2, 4), start + 5 * day)!!
        assertTrue(result.isCompleted)
        assertEquals(listOf(COMPLETED, UNSETTLED, UNSETTLED), result.frequencies.map { it.status })
        assertEquals("", result.frequencies[1].name)
    }

    private fun rules(json: String) = StandIn.moshi.adapter(RemoteMissionRules::class.java).fromJson(json)!!

    @Test
    fun drawsUnderAndNeedEveryRegularDraw() {
        val rules = rules("""{"draw_condition":"and","regular_draws":["1007","1005"],"special_draws":["1009"]}""")
        val played = MissionDrawsEvaluator().evaluate(listOf("1005", "1007"), rules, listOf("KINO"))
        assertEquals(true, played.drawsComplete)
        assertEquals(2, played.numberOfDraws)
        val missing = MissionDrawsEvaluator().evaluate(listOf("1005"), rules, listOf("KINO"))
        assertEquals(false, missing.drawsComplete)
        // Each regular draw shows its last two digits with a played flag, ordered 05 before 07
        // even though the rules list 1007 first.
        assertEquals(listOf(MissionDrawNumber("05", true), MissionDrawNumber("07", false)), missing.drawsNumbers)
        // An "or" condition with no draws listed counts as complete for an empty play list.
        assertEquals(true, MissionDrawsEvaluator().evaluate(emptyList(), rules("""{"draw_condition":"or"}"""), listOf("KINO")).drawsComplete)
    }

    @Test
    fun aLoneLaikoGameNeedsExactlyOneRunOfDraws() {
        val one = rules("""{"draw_condition":"and","regular_draws":["5","6","7"],"special_draws":["9","12"]}""")
        assertEquals(true, MissionDrawsEvaluator().evaluate(null, one, listOf("PASSIVE_LAIKO")).consecutiveDraws)
        val both = rules("""{"regular_draws":["5","6"],"special_draws":["8","9"]}""")
        assertEquals(false, MissionDrawsEvaluator().evaluate(null, both, listOf("PASSIVE_LAIKO")).consecutiveDraws)
    }
}
