/*
 * Shows a contact-details screen with an email label, phone number, verification badge and an
 * action button, all filled from the view model's LiveData. onViewCreated sets up views and click
 * handlers first, then attaches observers, then calls start so the view model begins loading.
 * Button clicks go to the view model, which answers with a navigation triple that this fragment
 * hands to the nav controller. The toolbar is padded by the status bar height because the screen
 * is fullscreen.
 */
package gr.dorberen.store.ui.more.email.contact

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.ContactDetailsBinding
import unnamed.EmailFlowType
import unnamed.R
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard
import unnamed.navigateToIdSafely

class ContactDetailsFragment : BaseFragment<ContactDetailsBinding>() {
    private val viewModel: ContactDetailsViewModel by viewModels()
    /**
     * Lazy, so the status bar height is read once, on first toolbar setup, when resources are
     * attached.
     */
    private val statusBarInset by lazy { resources.getStatusBarHeight() }

    override val statusBarType get() = ThemeMode.LIGHT

    override val isFullscreen = true

    override fun createBinding() = ContactDetailsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        viewModel.start()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and the latest value is redelivered when it is recreated.
     */
    private fun observeViewModel() = with(viewModel) {
        emailLiveData.observe(viewLifecycleOwner) { email ->
            showEmail(email)
        }
        stateLiveData.observe(viewLifecycleOwner) { state ->
            updateVerificationState(state)
        }
        actionTextLiveData.observe(viewLifecycleOwner) { actionRes ->
            showEmailActionText(actionRes)
        }
        msisdnLiveData.observe(viewLifecycleOwner) { msisdn ->
            showMsisdn(msisdn)
        }
        // The method reference passes each emitted triple straight to navigateUI.
        navigationLiveData.observe(viewLifecycleOwner,::navigateUI)
    }

    /**
     * The triple holds the destination id, the argument Bundle and optional NavOptions, which are
     * passed to navigateToIdSafely in that order.
     */
    private fun navigateUI(navigationTriple: Triple<Int, Bundle, NavOptions?>){
        findNavController().navigateToIdSafely(navigationTriple.first,navigationTriple.second,navigationTriple.third)
    }

    private fun showEmail(email: String) = with(binding) {
        // Replaces the placeholder set in setupViews, which formatted the same string with an
        // empty address.
        emailTxt.isVisible = true
        emailTxt.text = getString(R.string.contact_email_format, email)
    }

    /**
     * actionTextRes is a string resource id, taken by the view model from the resolved flow type's
     * btn.
     */
    private fun showEmailActionText(actionTextRes: Int) = with(binding) {
        emailActionBtn.isVisible = true
        emailActionBtn.text = getString(actionTextRes)
    }

    /**
     * Unlike the other views, msisdnTxt's visibility is never changed here.
     */
    private fun showMsisdn(msisdn: String) = with(binding) {
        msisdnTxt.text = msisdn
    }

    // Pushes the toolbar below the status bar, since the screen draws edge to edge
    private fun setupToolbar() = with(binding.toolbar) {
        root.setPadding(root.paddingLeft, statusBarInset, root.paddingRight, root.paddingBottom)
        title.text = getString(R.string.contact_details_title)
        backButton.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        // The keyboard is hidden before popping back so it does not stay open over the previous
        // screen.
        view.hideKeyboard()
        findNavController().navigateUp()
    }

    private fun setupViews() {
        setupToolbar()
        binding.emailActionBtn.setOnClickListener(::onEmailActionClicked)
        // The label shows with an empty address until the first email arrives.
        binding.emailTxt.text = getString(R.string.contact_email_format,"")
    }

    private fun onEmailActionClicked(view: View) {
        viewModel.onEmailActionClicked()
    }

    /**
     * EmailFlowType supplies the badge text, background drawable and text colour as resource ids,
     * plus a visibility value for contactMessage.
     */
    private fun updateVerificationState(contactDetailsState: EmailFlowType) = with(binding) {
        verificationStateTxt.isVisible = true
        verificationStateTxt.text = getString(contactDetailsState.text)
        verificationStateTxt.background = ContextCompat.getDrawable(requireContext(), contactDetailsState.verificationDrawable)
        verificationStateTxt.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                contactDetailsState.textColor
            )
        )
        // showContactMessage is assigned directly to visibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE.
        contactMessage.visibility = contactDetailsState.showContactMessage
    }
}
