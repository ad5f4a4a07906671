package gr.dorberen.store.more

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppProviders
import unnamed.DefaultMenuItem
import unnamed.DescriptorSerializer2
import unnamed.GetLiveScoreNotificationsUseCase
import unnamed.MenuDestination
import unnamed.SportsDestination
import unnamed.SportsScreenObject
import unnamed.TrackersDataSource
import unnamed.getOrCreateUuid

/** MO7-MO11: the settings the More menu opens. */
@RunWith(RobolectricTestRunner::class)
class MoreSettingsTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val trackers = component.get(TrackersDataSource::class.java)

    /** The More menu with its [header] section open. */
    private fun openMenu(header: Int) {
        activity.host().navController.navigate(R.id.moreMenuFragment)
        Screen.await(activity, activity.getString(header))
        Screen.click(activity, activity.getString(header))
    }

    private fun pref(category: String, channel: String, selected: Boolean) =
        mapOf("preferenceType" to "MARKETING", "category" to category, "subCategory" to category, "messageType" to channel, "selected" to selected)

    /** A player of this device with [communication] preferences, logged in, whose preferences the lobby's existence check has read. */
    private fun logInWithPreferences(number: String, communication: List<Map<String, Any?>>): Backend.Account {
        val account = Backend.Account(number, "secret123", AppProviders.getStorePrefs(activity).getOrCreateUuid(), null)
        account.communication = communication
        backend.accounts[number] = account
        activity.logInFromMore(number.drop(2), "secret123")
        // the first lobby after a login refreshes the player's info and saves the number; the next one checks the player
        repeat(2) { openLobby(activity, activity.host().navController); repeat(20) { Screen.idle(); Thread.sleep(25) } }
        openMenu(DefaultMenuItem.textRes)
        Screen.click(activity, activity.getString(SportsDestination.titleRes))
        return account
    }

    /** MO7: the player's communication preferences: a channel turned off is saved at the stand-in for both groups. */
    @Test
    fun aChannelTurnedOffIsSaved() {
        val account = logInWithPreferences("306900000811", listOf("EMAIL", "SMS").flatMap { channel ->
            listOf(pref("CAMPAIGN_OPAP", channel, true), pref("CAMPAIGN_OFFERS", channel, true))
        })
        Screen.awaitLaidOut(activity, "SMS")
        Screen.toggle(activity, "SMS", after = true)
        Screen.click(activity, "Save")
        Screen.await(activity, "Your communication preferences were saved.")
        assertEquals(4, account.communication.size)
        account.communication.forEach { assertEquals(it["messageType"] == "EMAIL", it["selected"]) }
    }

    /** MO7's error path: with no preferences to show, the screen says so. */
    @Test
    fun noPreferencesShowTheError() {
        logInWithPreferences("306900000812", emptyList())
        Screen.await(activity, "Something went wrong. Please try again.")
        assertEquals(R.id.changeCommunicationPrefsFragment, activity.host().navController.currentDestination!!.id)
    }

    /** MO8: the betting settings' switch turns the live-score notifications on. */
    @Test
    fun liveScoreNotificationsAreTurnedOn() {
        openMenu(SportsScreenObject.textRes)
        Screen.click(activity, activity.getString(MenuDestination.titleRes))
        Screen.await(activity, "Live-score notifications of my bets")
        Screen.toggle(activity, "Live-score notifications of my bets", after = true)
        assertEquals(true, component.get(GetLiveScoreNotificationsUseCase::class.java)())
    }

    /** The More menu's Trackers row: the trackers intro in the pre-lobby host. */
    private fun openTrackers(performance: Boolean, targeting: Boolean) {
        runBlocking { trackers.changePerformanceTrackersStatus(performance); trackers.changeTargetingTrackersStatus(targeting) }
        openMenu(SportsScreenObject.textRes)
        Screen.click(activity, activity.getString(DescriptorSerializer2.titleRes))
        Screen.await(activity, "Reject optional")
    }

    /** MO9: rejecting the optional trackers keeps only the necessary ones, and says so. */
    @Test
    fun optionalTrackersAreRejected() {
        openTrackers(performance = true, targeting = true)
        Screen.click(activity, "Reject optional")
        Screen.await(activity, "Your tracker choices were saved.")
        assertTrue(trackers.isTrackersEnabled())
        assertFalse(trackers.isPerformanceTrackersEnabled())
        assertFalse(trackers.isTargetingTrackersEnabled())
    }

    /** MO10: adjusting the categories saves the switches as set. */
    @Test
    fun adjustedCategoriesAreSaved() {
        openTrackers(performance = false, targeting = true)
        Screen.click(activity, "Adjust trackers")
        Screen.await(activity, "Performance trackers")
        Screen.toggle(activity, "Performance trackers", after = true)
        Screen.toggle(activity, "Targeting trackers", after = true)
        Screen.click(activity, "Save choices")
        Screen.await(activity, "Your tracker choices were saved.")
        assertTrue(trackers.isPerformanceTrackersEnabled())
        assertFalse(trackers.isTargetingTrackersEnabled())
    }

    /** MO11: the adjust screen's About trackers opens the trackers information, section by section. */
    @Test
    fun trackersInformationIsShown() {
        openTrackers(performance = false, targeting = false)
        Screen.click(activity, "Adjust trackers")
        Screen.await(activity, "About trackers")
        Screen.click(activity, "About trackers")
        Screen.awaitLaidOut(activity, "1. Necessary trackers")
        Screen.awaitLaidOut(activity, "1.1 Session")
    }
}
