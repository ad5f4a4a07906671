package gr.dorberen.store.loyalty

import android.content.SharedPreferences
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LoyaltyCalendar
import unnamed.LoyaltyCalendarEvent
import unnamed.LoyaltyCalendarMapper
import unnamed.ScreenActions
import unnamed.formatMillis
import unnamed.getOrCreateUuid

/** The loyalty calendar that the store lobby opens over itself once the member's calendar has come. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyCalendarTest {
    private val backend = Backend.start()

    /** Both members were registered on this one device: the next test's lobby would find either by its id. */
    @After
    fun forgetTheDevice() = listOf("306900000985", "306900000986").forEach { backend.accounts[it]?.uuid = "" }

    /**
     * LY16: the store lobby's next load opens the calendar; it shows the stand-in's week with today's event and its button; a later day shows that day's
     * event, without the button; back on today, the mission's button follows its link: the lobby opens the missions.
     */
    @Test
    fun theCalendarShowsTheDaysAndTodaysMissionLeadsToTheMissions() {
        LoyaltyEndpoints.calendars["306900000985"] = listOf(
            LoyaltyEndpoints.CalendarEvent("mission", "Scan a slip today for 10 coins", 0, 0),
            LoyaltyEndpoints.CalendarEvent("draws", "The weekend draw is open", 2, 3),
        )
        val (activity, nav) = openStoreLobby(backend, "306900000985", loyalty = true)
        // the lobby's first load keeps the member's number, which the calendar's request sends: the lobby's next load
        // (a new lobby, the member registered on this device) fetches the calendar and opens it over itself
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000985"]!!.uuid = component.get(SharedPreferences::class.java).getOrCreateUuid()
        openLobby(activity, nav)
        val today = System.currentTimeMillis() / DAY * DAY
        val day = { offset: Int -> (today + offset * DAY).formatMillis("dd") }
        val button = activity.getString(unnamed.R.string.claimButton)
        Screen.awaitLaidOut(activity, "Scan a slip today for 10 coins")
        assertTrue(Screen.texts(activity).containsAll(listOf("Your week of rewards", button, day(1), day(2), today.formatMillis("MMMM"))))

        Screen.click(activity, day(2))
        Screen.awaitLaidOut(activity, "The weekend draw is open")
        assertFalse(Screen.texts(activity).any { it == button || it.startsWith("Scan a slip") })

        Screen.click(activity, day(0))
        Screen.awaitLaidOut(activity, "Scan a slip today for 10 coins")
        Screen.click(activity, button)
        Screen.awaitLaidOut(activity, "Play 10 euros of Kino")
        assertEquals(R.id.loyaltyLobbyFragment, nav.currentDestination!!.id)
    }

    /** LY16: a draw of today's shows its button, whose link opens the loyalty draws with the stand-in's draws. */
    @Test
    fun todaysDrawLeadsToTheLoyaltyDraws() {
        LoyaltyEndpoints.calendars["306900000986"] = listOf(LoyaltyEndpoints.CalendarEvent("draws", "The weekend draw is open", 0, 1))
        val (activity, nav) = openStoreLobby(backend, "306900000986", loyalty = true)
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000986"]!!.uuid = component.get(SharedPreferences::class.java).getOrCreateUuid()
        openLobby(activity, nav)
        Screen.awaitLaidOut(activity, "The weekend draw is open")
        Screen.click(activity, activity.getString(unnamed.R.string.calendar_draw_button))
        Screen.awaitLaidOut(activity, "Monthly draw")
        assertEquals(R.id.loyaltyLobbyFragment, nav.currentDestination!!.id)
    }

    /** LY16: the week's days show their events: today, already under way, and a day whose event starts at noon. */
    @Test
    fun todayAndADayWhoseEventStartsMidDayShowTheirEvents() {
        val today = System.currentTimeMillis() / DAY * DAY
        val calendar = LoyaltyCalendar(
            title = "Your week of rewards", dateStart = today, dateEnd = today + 6 * DAY, images = null, colors = null,
            events = listOf(
                LoyaltyCalendarEvent("C1", today, today + DAY - 1, "mission", "Scan a slip today for 10 coins", null),
                LoyaltyCalendarEvent("C2", today + 2 * DAY + DAY / 2, today + 2 * DAY + DAY / 2 + 3_600_000, "mission", "Play at noon", null),
            ),
            games = null,
        )
        val actions = object : ScreenActions {
            override fun onTriggerClicked() = Unit
            override fun onMissionClicked() = Unit
            override fun onDrawClicked() = Unit
        }
        val days = LoyaltyCalendarMapper().toCalendar(calendar, actions)!!.dayUiItems
        assertEquals(listOf(true, false, true, false), days.take(4).map { it.hasEvent })
    }

    private companion object {
        const val DAY = 86_400_000L
    }
}
