package gr.dorberen.store.tipster

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.TipsterEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lobby's tipster route (the tipster game's banner, its deep link) in AppActivity's graph, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TipsterOnboardingTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun tapTipsterBanner(msisdn: String) = tapTipsterBanner(activity, nav, backend, msisdn)

    /** LB1/TP2: a player who is no tipster taps the tipster banner: the onboarding opens; a valid nickname with the terms accepted makes the player a tipster and the welcome step shows. */
    @Test
    fun tipsterBannerOpensOnboardingThatTakesANickname() {
        tapTipsterBanner("306900000621")
        Screen.await(activity, "Choose your nickname")
        assertEquals(R.id.tipsterOnboardingFragment, nav.currentDestination!!.id)
        Screen.type(activity, "ace621")
        Screen.toggle(activity, activity.getString(R.string.acceptTermsText), after = true)
        Screen.click(activity, activity.getString(R.string.changeNickname))
        Screen.await(activity, activity.getString(R.string.tipsterWelcomeSubtitle))
        assertEquals("ace621", LobbyEndpoints.tipsters["306900000621"])
    }

    /** LB1/TP1/TP5: a tipster taps the tipster banner: the tipster lobby opens on its feed, which shows the news the tipster service posts. */
    @Test
    fun tipsterBannerOpensTheFeed() {
        LobbyEndpoints.tipsters["306900000622"] = "Ace622"
        TipsterEndpoints.news += mapOf("id" to "N622", "title" to "Derby tips", "text" to "Who wins the derby?", "date" to 1_700_000_000L)
        tapTipsterBanner("306900000622")
        Screen.await(activity, "Derby tips")
        assertEquals(R.id.tipsterLobbyFragment, nav.currentDestination!!.id)
    }
}
