package gr.dorberen.store.shell

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.compose.runtime.snapshots.Snapshot
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bottomsheet.bluetooth.ConnectivityPromptDialogFragment
import gr.dorberen.store.ui.lobby.stepsinfo.StepsInfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.R

/** The two sheets that tell the user how the store finds them: Bluetooth and location on. */
@RunWith(RobolectricTestRunner::class)
class StoreStepsTest {
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val bluetooth = shadowOf((activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter)
    private val location = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /** The status flows answer from another thread: the main looper runs until [text] shows. */
    private fun waitFor(text: String) {
        repeat(200) { if (text in Screen.texts(activity)) return; sheetFrame(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        error("\"$text\" never showed: ${Screen.texts(activity)}")
    }

    /** Lays the sheets out again, as a frame would: a sheet that grows after its first layout waits for one (Robolectric does not run it). */
    private fun sheetFrame() = activity.supportFragmentManager.fragments.mapNotNull { ((it as? DialogFragment)?.view as? android.view.ViewGroup)?.getChildAt(0) }.forEach {
        it.forceLayout()
        it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
        it.layout(it.left, it.top, it.right, it.bottom)
    }

    /** SH11: with Bluetooth off and location on, the steps offer to turn Bluetooth on, which opens its settings. */
    @Test
    fun stepsShowWhatIsOffAndOpenItsSettings() {
        bluetooth.setEnabled(false)
        location.setLocationEnabled(true)
        val sheet = StepsInfoDialogFragment().also { it.show(activity.supportFragmentManager, null) }
        waitFor("Turn on Bluetooth")
        Screen.click(activity, "Turn on")
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        sheet.dismiss()
    }

    /** SH10: the prompt asks the system to turn Bluetooth on, and its button goes once Bluetooth is on. */
    @Test
    fun promptAsksToTurnBluetoothOn() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        bluetooth.setEnabled(false)
        val prompt = ConnectivityPromptDialogFragment().also { it.show(activity.supportFragmentManager, null) }
        waitFor("Turn on Bluetooth")
        Screen.click(activity, "Turn on Bluetooth")
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        bluetooth.setEnabled(true)
        activity.sendBroadcast(android.content.Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val button = prompt.requireView().findViewById<Button>(R.id.bluetoothActivationButton)
        Screen.idleWhile(100, 20) { button.isEnabled }
        assertFalse(button.isEnabled)
        prompt.dismiss()
    }
}
