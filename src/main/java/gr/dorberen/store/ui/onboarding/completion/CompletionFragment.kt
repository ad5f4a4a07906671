/*
 * Shows the final onboarding screen, with an illustration and a message taken from the view model,
 * which is built from the navigation arguments. A back press and a continue click both go through
 * exitOnboarding. That method animates the message, support text and button out, and only then
 * navigates to the home destination.
 */
package gr.dorberen.store.ui.onboarding.completion

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import unnamed.BaseBindingFragment
import unnamed.CompletionBinding
import unnamed.CompletionViewModel
import unnamed.R
import unnamed.ThemeMode
import unnamed.animateIn
import unnamed.animateOut
import unnamed.navigateToIdSafely
import unnamed.scrollToTop
import unnamed.smoothScrollTo

class CompletionFragment : BaseBindingFragment<CompletionBinding>() {

    /**
     * Resolved lazily from the fragment arguments on first access, which happens in bindViews
     * during onViewCreated; it throws IllegalStateException if the fragment was created without
     * arguments.
     */
    private val viewModel by NavArgsLazy(CompletionViewModel::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun createBinding(): CompletionBinding {
        return CompletionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press behaves like the continue click: navigate forward.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackRequested()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun onBackRequested() {
        exitOnboarding()
    }

    private fun bindViews() = getBinding().run {
        // Animate in view elements
        listOf(messageText, supportText, continueButton).animateIn()

        // Bind view bindings
        illustrationImage.setImageResource(viewModel.iconRes)
        messageText.setText(viewModel.messageRes)

        // Bind action bindings
        continueButton.setOnClickListener(this@CompletionFragment::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        exitOnboarding()
    }

    private fun exitOnboarding() {
        // Navigation runs as the animation-end callback, so the home destination replaces the
        // screen only after the views finish animating out.
        animateOut { navigateToHome() }
    }

    private fun navigateToHome() {
        findNavController().navigateToIdSafely(R.id.navigateToHome)
    }

    private fun animateOut(onEnd: () -> Unit) = getBinding().run {
        root.scrollToTop()
        root.smoothScrollTo()
        // Animate all views out
        listOf(messageText, supportText, continueButton).animateOut(onAnimationEnd = onEnd)
    }
}
