/*
 * Adds the notification-permission fragment to a running AppActivity, reads the permission request
 * Robolectric recorded, answers it as granted, and expects the host to finish.
 */
package gr.dorberen.store.shell

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager.PERMISSION_GRANTED
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PermissionRequestFragment
import unnamed.PermissionType

/** SH12: the push prompt's permission fragment, added to its host the way the SDK adds it. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {
    @Test
    fun asksForNotificationsAndFinishesTheHostOnTheAnswer() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(PermissionRequestFragment.newInstance(PermissionType.NOTIFICATION.toString(), false), "PermissionRequestFragment")
            .commit()
        // commit() is asynchronous, so the fragment only makes its request once the looper runs;
        // before that, lastRequestedPermission would be unset.
        Screen.idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The answer goes in through the activity, as the platform delivers it, and carries the
        // fragment's own request code so it reaches that request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
    }
}
