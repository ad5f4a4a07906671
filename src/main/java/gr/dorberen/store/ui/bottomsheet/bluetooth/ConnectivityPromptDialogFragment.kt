/*
 * Bottom sheet that shows whether Bluetooth and location are on and offers a button to switch each
 * one on. onViewCreated wires the click handlers, observes the view model's two LiveData streams,
 * registers the result launcher and then starts the status flows. Each status update enables or
 * disables its button and changes its icon. The Bluetooth path checks runtime permissions on
 * Android 12 and later before enabling the adapter. The location path asks the Play services
 * settings client and shows the system resolution dialog when that is possible.
 */
package gr.dorberen.store.ui.bottomsheet.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import timber.log.Timber
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import unnamed.AmountColors
import unnamed.BindingBottomSheetDialogFragment
import unnamed.ConnectivityPromptBinding
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.LobbyDataSourceImpl
import unnamed.R
import unnamed.checkPermissions
import unnamed.htmlToSpanned
import unnamed.openAppSettings

class ConnectivityPromptDialogFragment : BindingBottomSheetDialogFragment<ConnectivityPromptBinding>() {

    val viewModel: BluetoothAndLocationActivationViewModel by viewModels()
    private var bluetoothEnableLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * These are requested only on Android 12 and later, the API level where the two Bluetooth
         * permissions exist.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        )
    }

    override fun createBinding(): ConnectivityPromptBinding {
        return ConnectivityPromptBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        registerActivityLauncher()
        // Observers are attached before the flows start, so the first emitted status already
        // reaches the buttons.
        viewModel.startObservingStatus()
    }

    private fun setupListeners() {
        with(getBinding()) {
            confirmPrimaryButton.setOnClickListener { dismissSheet() }
            connectivityPromptMessageTextView.text = getString(R.string.connectivity_prompt_message).htmlToSpanned()
            bluetoothActivationButton.setOnClickListener { requestBluetoothPermissions() }
            locationActivationButton.setOnClickListener { requestLocationEnable() }
        }
    }

    private fun registerActivityLauncher() {
        // Registration happens in onViewCreated, which is before the fragment is started, as
        // registerForActivityResult requires. The button state changes only through the status
        // flow, not through this result.
        bluetoothEnableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is ignored.
        }
    }

    private fun observeViewModel() {
        viewModel.bluetoothStatus.observe(viewLifecycleOwner, ::toggleBluetoothActivationButton)
        viewModel.locationStatus.observe(viewLifecycleOwner, ::toggleLocationActivationButton)
    }

    private fun toggleBluetoothActivationButton(isActivated: Boolean) {
        with(getBinding()) {
            // A feature that is already on disables its button. For example, true gives a disabled
            // button and the activated icon.
            bluetoothActivationButton.isEnabled = !isActivated
            bluetoothActivationIcon.setImageResource(
                if (isActivated) {
                    R.drawable.bluetooth_activated_icon
                } else {
                    R.drawable.bluetooth_inactive_icon
                }
            )
        }
    }

    private fun toggleLocationActivationButton(isActivated: Boolean) {
        // Location shows its state by tinting one icon, while Bluetooth swaps the drawable.
        val color = ContextCompat.getColor(requireContext(),
            if (isActivated) {
                AmountColors.activated_tint
            } else {
                AmountColors.inactive_tint
            }
        )

        with(getBinding()) {
            locationActivationButton.isEnabled = !isActivated
            locationActivationIcon.imageTintList = ColorStateList.valueOf(color)
        }
    }

    private fun requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // enableBluetooth and openAppSettings are passed to checkPermissions as its two
            // callbacks. Below Android 12 no runtime permission is needed, so the adapter is
            // enabled directly.
            checkPermissions(PERMISSIONS, { enableBluetooth() }, { openAppSettings() })
        } else {
            enableBluetooth()
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // When the adapter is already on, the method does nothing.
        val job = bluetoothManager.adapter.isEnabled
        if (!job) {
            // From Android 13 an app cannot switch the adapter on itself, so the system enable
            // prompt is launched instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    // If the launcher has not been registered yet, the safe call skips the launch
                    // silently.
                    bluetoothEnableLauncher?.launch(intent)
                } catch (e: Exception) {
                    Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).e(e)
                }
            } else {
                bluetoothManager.adapter.enable()
            }
        }
    }

    private fun requestLocationEnable() {
        // High accuracy with a 10000 ms interval describes the settings the app needs. This code
        // only checks those settings and requests no location updates.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).apply {
            setMinUpdateIntervalMillis(0)
        }.build()

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())
        // Success means the current device settings already satisfy the request, so the code only
        // logs it.
        task.addOnSuccessListener {
            Timber.tag("LobbyFragment").d("Bluetooth is enabled!")
        }.addOnFailureListener {
            if (it is ResolvableApiException) {
                try {
                    // Request code 1001 goes to the hosting activity, so this fragment never
                    // receives the result. The status flow picks up any change instead.
                    it.startResolutionForResult(requireActivity(), 1001)
                } catch (e: IntentSender.SendIntentException) {
                    // The resolution dialog could not be shown; nothing else to do.
                }
            }
        }
    }
}
