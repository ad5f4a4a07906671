/*
 * Checks the venue finder against the stub's venue list and a simulated phone location. The
 * class-level Config swaps in ShadowLocationServices, so the app's fused last location is the
 * newest fix fed to Robolectric's LocationManager. The fix is fed before the venue screen opens.
 * The test asserts which venues are in range, the Play-only filter, and the intents for a venue's
 * page and map.
 */
package gr.dorberen.store.opapplay

import android.content.Context
import android.location.Location
import android.location.LocationManager
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OpapPlayEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** OP10 the venues near the phone's last location, their filters, a venue's web page and map. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class OpapPlayVenuesTest {
    private val backend = Backend.start()

    @Test
    fun venuesInRangeFilterAndOpenTheirPageAndMap() {
        // Two venues lie near the fix below; the third, at 40.64, 22.94, is far from it and must
        // not be listed. Provider codes arrive as one comma-separated string, and the screen shows
        // each code on its own.
        OpapPlayEndpoints.venues.add(OpapPlayEndpoints.Venue(4101, "Syntagma Play", "OPAP PLAY", 37.9755, 23.7348, "IGT,EGT", allDay = true, hd = true))
        OpapPlayEndpoints.venues.add(OpapPlayEndpoints.Venue(4102, "Omonia Store", "OPAP STORE", 37.9841, 23.7280, "SG", allDay = false, hd = false))
        OpapPlayEndpoints.venues.add(OpapPlayEndpoints.Venue(4103, "Harbour Play", "OPAP PLAY", 40.6401, 22.9444, "IGT", allDay = true, hd = true))
        OpapPlayEndpoints.register("70000041", "4141")
        val (activity, _) = appGraph(R.id.opapPlayLobbyFragment)
        val locations = activity.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The time is set to now because the shadow picks the fix with the largest time among
            // all providers.
            latitude = 37.9760; longitude = 23.7350; time = System.currentTimeMillis()
        })
        openWithCard(activity, "Find a venue", "70000041", "4141")
        Screen.await(activity, "Omonia Store")
        var texts = Screen.texts(activity)
        // From 37.9760, 23.7350 to Syntagma at 37.9755, 23.7348 is about 56 m north-south and 18 m
        // east-west, roughly 0.06 km, shown rounded as 0.1 km.
        assertTrue(texts.toString(), texts.containsAll(listOf("Syntagma Play", "0.1 km away", "IGT", "EGT", "SG")))
        assertFalse(texts.contains("Harbour Play"))

        // The Play filter keeps only the OPAP PLAY venue still listed, so the OPAP STORE at Omonia
        // drops out.
        Screen.click(activity, "Play venues")
        Screen.await(activity, "Syntagma Play")
        texts = Screen.texts(activity)
        assertFalse(texts.toString(), texts.contains("Omonia Store"))

        Screen.click(activity, "Web page")
        // Only Syntagma is left, so its page address ends in its id 4101, and the map intent
        // carries its coordinates, not the phone's.
        assertEquals("https://stores.example/Store/4101", shadowOf(activity).nextStartedActivity.dataString)
        Screen.click(activity, "Map")
        assertEquals("google.navigation:q=37.9755,23.7348", shadowOf(activity).nextStartedActivity.dataString)
    }
}
