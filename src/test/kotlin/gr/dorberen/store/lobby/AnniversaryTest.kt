/*
 * Saves a phone number in the app's SharedPreferences before the graph starts, so the anniversary
 * page opens for a known player. The test then enters a store, calls Screen.clickUntitled and taps
 * Take part. Finally it waits for the confirmation text carrying the player's code and checks that
 * the join wording has gone.
 */
package gr.dorberen.store.lobby

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stores.enterStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** LB5: the anniversary page (graph's anniversaryFragment) takes part, terms accepted, in a store, with the stand-in's campaign. */
@RunWith(RobolectricTestRunner::class)
class AnniversaryTest {
    @Test
    fun takesPartInAStore() {
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        // commit writes synchronously, so the number is stored before appGraph builds the activity
        // below.
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900000901").commit()
        // The page gets its title as a string resource id under the titleRes argument.
        val (activity, _) = appGraph(R.id.anniversaryFragment, bundleOf("titleRes" to R.string.lobby_anniversary_title))
        Screen.await(activity, "Our anniversary draw")
        enterStore(activity)
        Screen.clickUntitled(activity)
        Screen.click(activity, "Take part")
        Screen.await(activity, "You are in! Your code is AN-0901")
        // Once the player has taken part, no text on screen may still contain the join wording.
        assertTrue(Screen.texts(activity).none { "Join the anniversary draw" in it })
    }
}
