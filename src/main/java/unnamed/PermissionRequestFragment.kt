/*
 * Asks the user about a permission, then closes the host activity. onCreate reads a permission key
 * and a go-to-settings flag and registers three result launchers. For the notification type on
 * Android 13 or later, it launches one of them. With the flag set, it opens the app's notification
 * settings through an intent sender; otherwise it requests POST_NOTIFICATIONS directly. Each
 * result callback ignores the outcome and finishes the activity. For other types or older SDKs,
 * nothing is launched here.
 */
package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class PermissionRequestFragment : Fragment() {

    private var permissionType: PermissionType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win; the saved state is read only when the arguments are null or lack the key.
        permissionType = PermissionType.fromKey(
            arguments?.getString(PERMISSION_EXTRA) ?: savedInstanceState?.getString(PERMISSION_EXTRA)
        )
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // both bundles are null.
        val goToSettings = arguments?.getBoolean(GO_TO_SETTINGS_EXTRA)
            ?: savedInstanceState?.getBoolean(GO_TO_SETTINGS_EXTRA)
            ?: true

        // Launchers must be registered before the fragment starts, which is why all three are
        // created in onCreate, before any launch.
        val requestSinglePermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                requireActivity().finish()
            }

        val requestMultiplePermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                requireActivity().finish()
            }

        val requestActivityResult = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            requireActivity().finish()
        }

        if (permissionType == PermissionType.NOTIFICATION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (goToSettings) {
                val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
                // The settings intent is wrapped in an immutable PendingIntent so it can be
                // launched as an IntentSenderRequest, with a result reported back.
                val pendingIntent = PendingIntent.getActivity(
                    requireContext(),
                    3,
                    settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val request = IntentSenderRequest.Builder(pendingIntent)
                requestActivityResult.launch(request.build())
            } else {
                requestSinglePermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    companion object {
        private const val PERMISSION_EXTRA = "PERMISSION_EXTRA"
        private const val GO_TO_SETTINGS_EXTRA = "GO_TO_SETTINGS_EXTRA"

        /**
         * Stores both values in the arguments bundle, which onCreate reads back under the same
         * keys.
         */
        fun newInstance(permission: String, goToSettings: Boolean): PermissionRequestFragment {
            val bundle = Bundle()
            bundle.putString(PERMISSION_EXTRA, permission)
            bundle.putBoolean(GO_TO_SETTINGS_EXTRA, goToSettings)
            val fragment = PermissionRequestFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
