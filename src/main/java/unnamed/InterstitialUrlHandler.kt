/*
 * Maps custom-scheme links from the interstitial onto the permission flow. For a "yes" host it
 * adds a PermissionRequestFragment with no container view, for location or notification
 * permission, and leaves the activity open. The fragment's boolean flag is true only for the
 * "-settings-" hosts. For a "no" host it marks the queue's current request complete and then
 * finishes the activity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * Handles "pribelix" URLs opened from the interstitial and returns whether the URL was consumed.
 */
class InterstitialUrlHandler(
    private val settings: AppPreferenceStore,
    private val permissionService: PermissionRequestQueue
) {

    /**
     * Returns true for every "pribelix" URL, including unknown hosts, which only finish the
     * activity. Any other scheme returns false and nothing happens.
     */
    fun handleUrl(
        url: Uri,
        interstitialActivity: FragmentActivity
    ): Boolean {
        if (url.scheme == "pribelix") {
            val intent = Intent(interstitialActivity, PermissionRequestFragment::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            // Hosts are matched as exact strings, so a different case or a null host falls through
            // to the else branch.
            when (url.host) {
                "location-yes" -> {
                    // The second argument is false here and true in the matching "-settings-"
                    // branch; nothing else differs between the two branches.
                    val fragment = PermissionRequestFragment.newInstance(
                        PermissionType.LOCATION.toString(),
                        false
                    )
                    interstitialActivity.supportFragmentManager.run {
                        // The transaction is committed asynchronously, so the fragment attaches
                        // after this method has already returned true.
                        beginTransaction()
                            .add(fragment, "PermissionRequestFragment")
                            .commit()
                    }
                }

                "location-no" -> {
                    // Declining completes the current queued request before closing, so the queue
                    // is not left holding a request nobody will answer.
                    permissionService.completeCurrent()
                    interstitialActivity.finish()
                }

                "location-settings-yes" -> {
                    val fragment = PermissionRequestFragment.newInstance(
                        PermissionType.LOCATION.toString(),
                        true
                    )
                    interstitialActivity.supportFragmentManager.run {
                        beginTransaction()
                            .add(fragment, "PermissionRequestFragment")
                            .commit()
                    }
                }

                "location-settings-no" -> {
                    permissionService.completeCurrent()
                    interstitialActivity.finish()
                }

                "notification-yes" -> {
                    val fragment = PermissionRequestFragment.newInstance(
                        PermissionType.NOTIFICATION.toString(),
                        false
                    )
                    interstitialActivity.supportFragmentManager.run {
                        beginTransaction()
                            .add(fragment, "PermissionRequestFragment")
                            .commit()
                    }
                }

                "notification-no" -> {
                    permissionService.completeCurrent()
                    interstitialActivity.finish()
                }

                "notification-settings-yes" -> {
                    val fragment = PermissionRequestFragment.newInstance(
                        PermissionType.NOTIFICATION.toString(),
                        true
                    )
                    interstitialActivity.supportFragmentManager.run {
                        beginTransaction()
                            .add(fragment, "PermissionRequestFragment")
                            .commit()
                    }
                }

                "notification-settings-no" -> {
                    permissionService.completeCurrent()
                    interstitialActivity.finish()
                }

                else -> interstitialActivity.finish()
            }
            // Reached for every host under this scheme, including unknown ones, which were only
            // finished.
            return true
        }

        return false
    }

    companion object
}
