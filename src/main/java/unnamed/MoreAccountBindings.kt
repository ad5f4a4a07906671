/*
 * Hand-written view bindings for the More section's account screens. Each screen's inflate builds
 * its layout detached from any parent, looks up the child views by id and passes them to a private
 * constructor. The shared header layout can be bound three ways: as PromoHeaderBinding,
 * HeaderLayoutBinding or MoreHeaderBinding. All three read the same title and backButton ids, so
 * only the screen's header field decides which names the caller uses. Each nested header is found
 * by the id of its include in the screen layout, and that view must itself be a LinearLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.view.form.FormInputView

/** res/layout/more_header.xml under the names the change-password screen gives its toolbar's views. */
class PromoHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val promoHeaderToolbarTitle: TextView,
    val promoHeaderToolbarBackButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts the given view to LinearLayout, so it must be the header's root view; the title
         * and back button are looked up only beneath it.
         */
        fun bind(view: View) = PromoHeaderBinding(view as LinearLayout, view.findViewById(R.id.title), view.findViewById(R.id.backButton))
    }
}

/** res/layout/more_header.xml under the names the change-e-mail screen gives its header's views. */
class HeaderLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val tvHeaderTitle: TextView,
    val btnBack: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Does the same lookups as PromoHeaderBinding.bind; only the field names differ, so either
         * class can wrap the one header layout.
         */
        fun bind(view: View) = HeaderLayoutBinding(view as LinearLayout, view.findViewById(R.id.title), view.findViewById(R.id.backButton))
    }
}

/** View binding of res/layout/more_change_password.xml. */
class FragmentChangePasswordBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: PromoHeaderBinding,
    val currentPassword: FormInputView,
    val passwordForm: FormInputView,
    val confirmPasswordForm: FormInputView,
    val forgotPassword: TextView,
    val continueButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentChangePasswordBinding {
            // With a null parent and attachToRoot false, the root comes back detached, and its own
            // layout_ attributes are dropped because no parent is there to build layout params
            // from.
            val root = inflater.inflate(R.layout.more_change_password, null, false) as LinearLayout
            // The toolbar include is bound as a PromoHeaderBinding, so the toolbar id must resolve
            // to the header's LinearLayout root and not to a view inside it.
            return FragmentChangePasswordBinding(
                root, PromoHeaderBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.currentPassword),
                root.findViewById(R.id.passwordForm), root.findViewById(R.id.confirmPasswordForm),
                root.findViewById(R.id.forgotPassword), root.findViewById(R.id.continueButton),
            )
        }
    }
}

/** View binding of res/layout/more_contact_details.xml. */
class ContactDetailsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: MoreHeaderBinding,
    val msisdnTxt: TextView,
    val emailTxt: TextView,
    val verificationStateTxt: TextView,
    val contactMessage: TextView,
    val emailActionBtn: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ContactDetailsBinding {
            val root = inflater.inflate(R.layout.more_contact_details, null, false) as LinearLayout
            // This screen binds its toolbar include with MoreHeaderBinding from the shared
            // bindings, where the change-password screen uses PromoHeaderBinding.
            return ContactDetailsBinding(
                root, MoreHeaderBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.msisdnTxt),
                root.findViewById(R.id.emailTxt), root.findViewById(R.id.verificationStateTxt),
                root.findViewById(R.id.contactMessage), root.findViewById(R.id.emailActionBtn),
            )
        }
    }
}

/** View binding of res/layout/more_provide_email.xml. */
class ProvideEmailBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: MoreHeaderBinding,
    val emailInput: FormInputView,
    val continueButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ProvideEmailBinding {
            val root = inflater.inflate(R.layout.more_provide_email, null, false) as LinearLayout
            return ProvideEmailBinding(
                root, MoreHeaderBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.emailInput), root.findViewById(R.id.continueButton),
            )
        }
    }
}

/** View binding of res/layout/more_change_email.xml. */
class ChangeEmailBinding private constructor(
    private val rootView: LinearLayout,
    val headerLayout: HeaderLayoutBinding,
    val tvMail: TextView,
    val textInputLayout: FormInputView,
    val btnContinue: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ChangeEmailBinding {
            val root = inflater.inflate(R.layout.more_change_email, null, false) as LinearLayout
            // In this layout the header include has the id headerLayout rather than toolbar, and
            // it is bound as a HeaderLayoutBinding.
            return ChangeEmailBinding(
                root, HeaderLayoutBinding.bind(root.findViewById(R.id.headerLayout)), root.findViewById(R.id.tvMail),
                root.findViewById(R.id.textInputLayout), root.findViewById(R.id.btnContinue),
            )
        }
    }
}
