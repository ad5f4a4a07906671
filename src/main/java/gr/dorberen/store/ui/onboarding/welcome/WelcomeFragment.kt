/*
 * Shows the first onboarding screen by fading in its logo, texts and buttons, and leaves it by
 * fading them out before any navigation. Back press, the continue button and the clickable span in
 * the info text all go up the back stack toward login; the latter two log ContinueClickedEvent
 * first. The login button only notifies the shared OnboardingViewModel, and any NavDirections it
 * then emits through navigationState is followed. Every exit runs through animateViewsOut, so
 * navigation happens only in its end callback.
 */
package gr.dorberen.store.ui.onboarding.welcome

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.R
import gr.dorberen.store.ui.onboarding.OnboardingViewModel
import unnamed.BaseFragment
import unnamed.ContinueClickedEvent
import unnamed.FragmentWelcomeBinding
import unnamed.NavigationUtils
import unnamed.ThemeMode
import unnamed.ViewAnimations
import unnamed.WelcomeScreenViewedEvent

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding>() {

    // Scoped to the onboarding navigation graph, created with this fragment's factory.
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.B5) {
        defaultViewModelProviderFactory
    }

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    override fun createBinding(): FragmentWelcomeBinding {
        return FragmentWelcomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by this fragment, so the callback is active only while the fragment is started; it
        // replaces default back handling with the animated exit and logs no event.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                animateAndNavigateLogin()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeNavigationState()
        // Sent on each view creation, so coming back to this screen logs it again.
        viewModel.sendEvent(WelcomeScreenViewedEvent())
    }


    private fun setupViews() {
        with(binding) {

            ViewAnimations.showViews(
                listOf(logo, subtitle, loginButton, continueButton, loginInfoTxt)
            )

            loginButton.setOnClickListener(::onLoginClick)
            continueButton.setOnClickListener { navigateLogin() }

            ViewAnimations.setClickableSpan(
                textView = loginInfoTxt,
                fullText = getString(R.string.vz),
                clickableText = getString(R.string.uz),
                color = ContextCompat.getColor(requireContext(), R.color.b0),
                onClick = ::navigateLogin

            )
        }
    }


    /**
     * The signature matches a click listener so it can be passed as a function reference; the
     * clicked view is ignored.
     */
    private fun onLoginClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onLoginClicked()
    }

    private fun observeNavigationState() {
        // Tied to the view lifecycle, so destinations stop arriving once the view and its binding
        // are gone.
        viewModel.navigationState.observe(viewLifecycleOwner) { destination ->
            onStateChanged(destination)
        }
    }

    private fun animateAndNavigateLogin() {
        animateViewsOut { navigateToLoginDestination() }
    }

    private fun navigateToLoginDestination() {
        // Moves up the graph rather than to a fixed destination, so where it lands depends on the
        // back stack.
        findNavController().navigateUp()
    }

    private fun onStateChanged(destination: NavDirections) {
        animateViewsOut { navigateToDestination(destination) }
    }

    private fun navigateToDestination(destination: NavDirections) {
        findNavController().navigateToAction(destination)
    }

    private fun navigateLogin() {
        viewModel.sendEvent(ContinueClickedEvent())
        animateAndNavigateLogin()
    }

    /**
     * Hides the root and fades it back in, fades out the five child views, and hands onEnd to that
     * fade-out, so navigation waits for the animation.
     */
    private fun animateViewsOut(onEnd: () -> Unit) {
        val root = binding.root
        ViewAnimations.hideView(root)
        ViewAnimations.fadeInView(root)
        ViewAnimations.fadeOutViews(
            views = listOf(
                binding.logo,
                binding.subtitle,
                binding.loginButton,
                binding.continueButton,
                binding.loginInfoTxt
            ),
            onEnd = onEnd
        )
    }

}
