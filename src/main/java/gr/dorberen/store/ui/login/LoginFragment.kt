/*
 * Runs a login screen: it builds the view, wires the inputs and buttons to a view model, and
 * reacts to the view model's observed values by navigating or opening dialogs. Navigation
 * arguments decide three things: whether onboarding opens on first creation, whether the divider
 * and register text appear, and which pop parameters the view model gets. Input passes from the
 * two text fields through local validation, which enables the continue button, and then into the
 * login call. Results come back through the observed streams, which are bound to the view
 * lifecycle in onViewCreated after the views are set up.
 */
package gr.dorberen.store.ui.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseBindingFragment
import unnamed.LoginBinding
import unnamed.LoginFragmentArgs
import unnamed.R
import unnamed.ScreenViewEvent
import unnamed.ThemeMode
import unnamed.animateSequence
import unnamed.hideKeyboard
import unnamed.setLinkText
import unnamed.showAlertDialog
import unnamed.validatePassword
import unnamed.validatePhone

/**
 * Login screen fragment.
 */
class LoginFragment : BaseBindingFragment<LoginBinding>() {

    companion object

    /**
     * The view model comes from viewModels(), so it is scoped to this fragment and outlives view
     * recreation, while the observers below are rebound for each new view.
     */
    private val viewModel: LoginViewModel by viewModels()

    private val navArgs: LoginFragmentArgs by navArgs()

    private fun navigateToOnboarding() {
        if (navArgs.showOnboarding) {
            findNavController().navigate(LoginDirections.actionLoginToOnboarding())
        }
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so onboarding is pushed above login whenever
        // showOnboarding is true. It runs only on first creation, not when the fragment is
        // recreated.
        if (savedInstanceState == null) {
            navigateToOnboarding()
        }
    }

    override fun createBinding() = LoginBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Pop parameters are passed again on every view creation. This happens after the observers
        // are attached.
        viewModel.setPopParameters(navArgs.fromLobby, navArgs.requestKey, navArgs.popId)
        viewModel.logEventAnalytics(ScreenViewEvent())
    }

    override fun getStatusBarType() = ThemeMode.LIGHT

    private fun observeViewModel() {
        with(viewModel) {
            // Each NavDirections value emitted by screen goes straight to the nav controller.
            screen.observe(viewLifecycleOwner, ::navigate)
            errorRes.observe(viewLifecycleOwner, this@LoginFragment::showAlertDialog)
            passwordExpiredRes.observe(viewLifecycleOwner, ::showPasswordExpiredUI)
            // An emitted number opens the change-device dialog, and that same number is handed
            // back to changeDevice if the user confirms.
            msisdn.observe(viewLifecycleOwner, ::showChangeDeviceDialog)
        }
    }

    private fun setupViews() = with(binding) {
        // The list is mutable because the lobby check may append two more views. List order is the
        // order passed to animateSequence.
        val layoutElementsToAnimate = mutableListOf(
            icon,
            logo,
            slogan,
            msisdnInput,
            passInput,
            continueBtn,
            registerHereBtn,
        )
        // Hide the divider and register info if we came directly from Lobby
        if (!navArgs.fromLobby) {
            layoutElementsToAnimate.add(dividerView)
            layoutElementsToAnimate.add(registerInfoTxt)
        } else {
            dividerView.visibility = View.GONE
            registerInfoTxt.visibility = View.GONE
        }

        layoutElementsToAnimate.animateSequence()

        continueBtn.setOnClickListener {
            // Both field values are read at click time, so login always gets what is currently
            // typed.
            root.hideKeyboard()
            viewModel.login(msisdnInput.currentValue, passInput.currentValue)
        }
        // ORing in the flag adds an underline while keeping any paint flags already set.
        registerHereBtn.paintFlags = registerHereBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        registerHereBtn.setOnClickListener {
            viewModel.showOtherLoginOptions()
        }
        registerInfoTxt.setLinkText(
            mainLabel = getString(R.string.full_register01),
            hyperlinkLabel = getString(R.string.full_register02),
            hyperlinkColor = ContextCompat.getColor(requireContext(), R.color.primary),
            hyperlinkListener = viewModel::onRegisterClicked,
        )
        // Both fields report to the same method, which recomputes the button from both states, so
        // a change in either field re-evaluates the pair.
        msisdnInput.setOnValidationStatusChanged(::updateContinueValidation)
        msisdnInput.setLocalValidation { it.validatePhone() }
        passInput.setOnValidationStatusChanged(::updateContinueValidation)
        passInput.setLocalValidation { it.validatePassword() }
        passInput.setCompoundDrawableClickListener {
            passInput.togglePasswordVisibility(R.drawable.ic_password_visible, R.drawable.ic_password_hidden)
        }
    }

    private fun showChangeDeviceDialog(msisdn: String) {
        AlertDialog
            .Builder(requireContext())
            .setMessage(R.string.full_changeDeviceRegisterMsg)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> viewModel.changeDevice(msisdn) }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun showPasswordExpiredUI(@StringRes textRes: Int) {
        AlertDialog
            .Builder(requireContext())
            .setMessage(textRes)
            .setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.dismiss(); viewModel.showOtherLoginOptions() }
            .show()
    }

    private fun updateContinueValidation() = with(binding) {
        // With a valid phone but an invalid password, the AND yields false and the button stays
        // disabled.
        continueBtn.isEnabled = msisdnInput.checkCurrentValidation && passInput.checkCurrentValidation
    }
}
