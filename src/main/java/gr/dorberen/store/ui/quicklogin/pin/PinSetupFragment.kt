/*
 * Runs the PIN setup screen: it sends taps, the entered PIN and back presses to PinSetupViewModel,
 * and reacts to that view model's LiveData by navigating onward, returning a result to the caller,
 * focusing the PIN field or asking the user to confirm leaving. Observers are attached before
 * setArguments and the delayed keyboard request, so no emission from those calls is missed. A back
 * press never leaves the screen by itself; it only asks the view model for the exit dialog, and
 * only the dialog's positive button moves the flow on.
 */
package gr.dorberen.store.ui.quicklogin.pin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.R
import gr.dorberen.store.analytics.ScreenViewEvent
import gr.dorberen.store.databinding.PinSetupBinding
import gr.dorberen.store.ui.base.BaseFragment
import unnamed.ThemeMode
import gr.dorberen.store.util.hideKeyboard
import gr.dorberen.store.util.safeNavigate
import unnamed.navigateToAction

class PinSetupFragment : BaseFragment<PinSetupBinding>() {

    private val args by navArgs<PinSetupArgs>()
    private val viewModel by viewModels<PinSetupViewModel>()
    /**
     * Lazy, so the callback that keeps a reference to this fragment is first built when onAttach
     * registers it.
     */
    private val backCallback by lazy { BackPressCallback(this) }

    val isModal = true

    override fun createBinding() = PinSetupBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback only takes back
        // presses while the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        // Must run before the user can enter a PIN, because the view model builds its navigation
        // targets and the result key from these values.
        viewModel.setArguments(args.fromLobby, args.requestKey, args.popDestinationRes)
        viewModel.logEventAnalytics(ScreenViewEvent())
        viewModel.showKeyboardWithDelay()
    }

    private fun setupListeners() = with(binding) {
        confirmButton.setOnClickListener { viewModel.onContinue() }
        pinView.setOnPinEnteredListener { viewModel.onPinEntered(it) }
    }

    private fun observeViewModel() = with(viewModel) {
        // Bound to viewLifecycleOwner so these observers stop when the view is destroyed, even if
        // the fragment itself lives on.
        navigate.observe(viewLifecycleOwner, ::navigateToBiometrics)
        navigateUp.observe(viewLifecycleOwner, ::navigateUpWithResult)
        focusPin.observe(viewLifecycleOwner) { binding.pinView.showKeyboard() }
        showDialog.observe(viewLifecycleOwner) { showExitDialog() }
    }

    private fun navigateToBiometrics(directions: NavDirections) {
        binding.root.hideKeyboard()
        findNavController().navigateToAction(directions)
    }

    /**
     * Leaves this screen first, then publishes true under the given requestKey, so whichever
     * screen listens for that key learns that setup finished.
     */
    private fun navigateUpWithResult(requestKey: String) {
        findNavController().popBackStack()
        setFragmentResult(requestKey, bundleOf("PIN_SETUP_RESULT" to true))
    }

    private fun showExitDialog() {
        binding.root.hideKeyboard()
        // The positive button hands control to the view model to end the flow; the negative button
        // only closes the dialog and keeps the user on this screen.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ws)
            .setMessage(R.string.us)
            .setPositiveButton(R.string.vs) { dialog, _ ->
                dialog.dismiss()
                viewModel.onExitConfirmed()
            }
            .setNegativeButton(R.string.ts) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private class BackPressCallback(private val fragment: PinSetupFragment) :
        OnBackPressedCallback(enabled = true) {

        override fun handleOnBackPressed() {
            // Turns the system back press into an exit request, which shows the confirmation
            // dialog.
            fragment.viewModel.requestExit()
        }
    }

    companion object
}
