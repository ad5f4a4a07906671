/*
 * Hosts the PIN change screen. It sends each entered PIN and each close-button tap to
 * ChangePinViewModel. It leaves the screen by navigating up whenever the view model emits a
 * pin-changed event, so both inputs end up closing the screen the same way.
 */
package gr.dorberen.store.ui.quicklogin.changepin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.BindingFragment
import unnamed.FragmentChangePinBinding
import unnamed.ThemeMode
class ChangePinFragment : BaseFragment<FragmentChangePinBinding>() {
    private val viewModel: ChangePinViewModel by viewModels()

    fun isBackEnabled() = true

    override val statusBarType = ThemeMode.LIGHT

    override fun createBinding(): FragmentChangePinBinding = FragmentChangePinBinding.inflate(layoutInflater)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) = super.onViewCreated(view, savedInstanceState).run {
        bindListeners()
        // Observed with viewLifecycleOwner, so the navigation observer is removed together with
        // the view.
        observeNavigation()

        // Called last, after the listeners and the observer are in place.
        viewModel.showKeyboardWithDelay()
    }

    private fun observeNavigation() {
        viewModel.pinChangedEvents.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }

    private fun bindListeners() = with(binding) {
        // Closing fires the same pin-changed event as a submitted PIN, so it exits through
        // observeNavigation.
        closeButton.setOnClickListener {
            viewModel.signalPinChanged()
        }

        pinEntryView.setOnPinEnteredListener { pin ->
            viewModel.submitPin(pin)
        }
    }
}
