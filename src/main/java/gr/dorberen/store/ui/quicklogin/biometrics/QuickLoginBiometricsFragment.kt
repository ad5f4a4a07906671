/*
 * Runs a biometric quick-login screen. On view creation and on each sign-in tap, it asks the view
 * model to handle the case from the navigation arguments, then reacts to the view model's live
 * data. A cipher emitted by the view model is wrapped in a crypto object and shown in a prompt
 * limited to strong biometrics. A successful authentication is reported back to the view model,
 * whose success event closes this screen and posts a true result under the caller's request key.
 * Cancel events open a confirmation dialog, and navigation events go straight to the nav
 * controller.
 */
package gr.dorberen.store.ui.quicklogin.biometrics

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.quicklogin.pin.QuickLoginPinFragment
import javax.crypto.Cipher
import timber.log.Timber
import unnamed.BaseBindingFragment
import unnamed.FragmentQuickLoginBiometricsBinding
import unnamed.QuickLoginBiometricsFragmentArgs
import unnamed.R
import unnamed.ThemeMode
import unnamed.fadeIn
import unnamed.navigateToAction

class QuickLoginBiometricsFragment : BaseBindingFragment<FragmentQuickLoginBiometricsBinding>() {
    companion object

    private val args: QuickLoginBiometricsFragmentArgs by navArgs()
    private val viewModel: QuickLoginBiometricsViewModel by viewModels()
    private val animDuration by lazy { resources.getInteger(android.R.integer.config_shortAnimTime).toLong() }
    /**
     * The negative button text is required here because device credentials are not among the
     * allowed authenticators. Strong biometrics are needed for crypto-bound authentication.
     */
    private val promptInfo by lazy {
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.quickLoginBiometricsPromptTitle))
            .setSubtitle(getString(R.string.quickLoginBiometricsPromptSubtitle))
            .setNegativeButtonText(getString(R.string.quickLoginBiometricsPromptCancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
    }
    /**
     * Built on first use, when the first cipher arrives, and reused for every later prompt.
     */
    private val biometricPrompt by lazy { createBiometricPrompt() }

    val isHomeUpEnabled: Boolean get() = true

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun createBinding(): FragmentQuickLoginBiometricsBinding =
        FragmentQuickLoginBiometricsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // The sign-in button repeats this exact call, so a dismissed or failed prompt can be
        // retried.
        viewModel.handleBiometricsCase(args.isLoginFailure, args.requestKey, args.lastUserData)
    }

    private fun setupViews() = binding.run {
        btnSignIn.setOnClickListener { viewModel.handleBiometricsCase(args.isLoginFailure, args.requestKey, args.lastUserData) }
        // Cancel goes through the view model, whose cancel event then opens the exit dialog.
        btnCancel.setOnClickListener { viewModel.onBiometricsCancelled() }
        fadeInViews()
        startPostponedEnterTransition()
    }

    private fun fadeInViews() {
        val views = listOf<View>(binding.logo, binding.title, binding.btnSignIn, binding.btnCancel)
        views.fadeIn(animDuration)
    }

    private fun observeViewModel() {
        viewModel.trackersNavigation.observe(viewLifecycleOwner) {
            findNavController().navigateToAction(it)
        }
        viewModel.biometricsNavigation.observe(viewLifecycleOwner) {
            findNavController().navigateToAction(it)
        }
        viewModel.successEvent.observe(viewLifecycleOwner) {
            // The result is keyed by the request key the caller passed in, so only a listener
            // registered under that key receives it.
            findNavController().navigateUp()
            setFragmentResult(args.requestKey, bundleOf("ARGS_QUICK_LOGIN_BIOMETRICS_RESULT" to true))
        }
        viewModel.cancelEvent.observe(viewLifecycleOwner) {
            showExitDialog()
        }
        viewModel.biometricsCipher.observe(viewLifecycleOwner) {
            showBiometricsPrompt(it)
        }
    }

    /**
     * If the prompt cannot be shown, the exception is only logged. The screen stays, and the user
     * can tap sign-in to try again.
     */
    private fun showBiometricsPrompt(cipher: Cipher) = try {
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    } catch (e: Exception) {
        Timber.tag(QuickLoginPinFragment::class.java.simpleName)
            .e(e)
    }

    private fun createBiometricPrompt(): BiometricPrompt = BiometricPrompt(
        this,
        object : BiometricPrompt.AuthenticationCallback() {
            // This covers user cancellation and the negative button too. It is only logged, so the
            // view model gets no cancel call and the screen stays open.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Timber.tag(QuickLoginPinFragment::class.simpleName.toString())
                    .e(errString.toString())
            }

            // This fires for an unrecognised biometric while the prompt stays open for another
            // attempt. Here it is only logged.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Timber.tag(QuickLoginPinFragment::class.simpleName.toString())
                    .e("onAuthenticationFailed")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // A successful crypto-bound authentication must carry its crypto object
                result.cryptoObject!!
                // The cipher is not used further here. The null assertion only makes a missing
                // crypto object throw before the view model is told.
                viewModel.onBiometricsAuthenticated()
            }
        }
    )

    private fun showExitDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.quickLoginCancelDialogTitle)
            .setMessage(R.string.quickLoginCancelDialogMessage)
            .setPositiveButton(R.string.quickLoginCancelDialogConfirm) { dialog, _ ->
                dialog.dismiss()
                // Confirming leads the view model to emit on its biometrics navigation. Dismissing
                // with the negative button leaves the user on this screen.
                viewModel.navigateToBiometricsDialog()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
