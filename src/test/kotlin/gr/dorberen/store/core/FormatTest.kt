package gr.dorberen.store.core

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.AnniversaryDetails
import unnamed.AnniversaryFormatter
import unnamed.formatAmountWithEuro
import unnamed.formatEuroPrefixDouble
import unnamed.isOlderThanDays

/** The formatting rules of the wallet's and lobby's amounts, the anniversary text and the prompts' intervals. */
class FormatTest {

    @Test
    fun amountsUseGreekSeparatorsAndTheEuroSign() {
        // The wallet's balance and vouchers, and the bets of the lobbies: always two decimals.
        assertEquals("€1.234,50", 1234.5.formatAmountWithEuro())
        assertEquals("€0,00", 0.0.formatAmountWithEuro())
        // Stakes and wins: whole sums without decimals, others with two.
        assertEquals("€12", 12.0.formatEuroPrefixDouble())
        assertEquals("€1.012,50", 1012.5.formatEuroPrefixDouble())
    }

    @Test
    fun anniversaryTextTakesTheEndDateAndTheCode() {
        val details = AnniversaryDetails("By [date] with [code]", "/a.png", false, false, "AN-1", "2099-12-31", false)
        val item = AnniversaryFormatter().formatAnniversary(details)
        assertEquals("By 31/12/2099 with AN-1", item.description)
        assertFalse(item.hasRegistered)
        // An end date in another format leaves no date, and any of claimed/set/expired counts as registered.
        val expired = AnniversaryFormatter().formatAnniversary(details.copy(dateEnd = "31/12/2099", isExpired = true))
        assertEquals("By  with AN-1", expired.description)
        assertTrue(expired.hasRegistered)
    }

    @Test
    fun promptsRepeatOnlyAfterWholeDays() {
        val now = System.currentTimeMillis()
        assertTrue((now - TimeUnit.DAYS.toMillis(15)).isOlderThanDays(15))
        assertFalse((now - TimeUnit.DAYS.toMillis(15) + TimeUnit.HOURS.toMillis(1)).isOlderThanDays(15))
    }
}
