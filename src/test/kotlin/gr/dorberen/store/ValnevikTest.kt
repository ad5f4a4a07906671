/*
 * Starts the app's activity under Robolectric, then asks the SDK for its stores and waits for
 * whichever callback reports first. The test passes only if the stores' codes come back as 1001
 * then 1002.
 */
package gr.dorberen.store

import com.valnevik.sdk.Store
import com.valnevik.sdk.StoresCallback
import com.valnevik.sdk.Valnevik
import com.valnevik.sdk.common.Failure
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValnevikTest {

    /** The app's start initialises the SDK against the stand-in; a later call reaches its stores feature. */
    @Test
    fun appStartsTheSdkAndItsStoresComeFromTheBackend() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
        // Both callbacks put into this one queue, so whichever fires first ends the wait, and a
        // callback on another thread can hand its result to the test thread.
        val results = LinkedBlockingQueue<Any>()
        Valnevik.getStores(object : StoresCallback {
            override fun onStoresReceived(stores: List<Store>) = results.put(stores)
            override fun onError(error: Failure) = results.put(error)
        })
        var result: Any? = null
        // Runs at most 200 rounds. Each round runs Screen.idle and then polls for 50 ms, which
        // gives about 10 seconds of polling. A null poll goes on to the next round, and the first
        // result breaks out.
        for (i in 0 until 200) {
            Screen.idle()
            result = results.poll(50, TimeUnit.MILLISECONDS) ?: continue
            break
        }
        // A list is compared by its codes. A Failure, or null after a timeout, is compared as
        // itself, so the assertion message shows it rather than a cast error.
        assertEquals(listOf("1001", "1002"), (result as? List<*>)?.map { (it as Store).code } ?: result)
    }
}
