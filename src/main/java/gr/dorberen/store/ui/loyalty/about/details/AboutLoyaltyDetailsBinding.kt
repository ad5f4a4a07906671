/*
 * Binds the about loyalty details layout. inflate creates the root and looks up the toolbar and
 * compose view once, and the toolbar binding then looks up its own back button and title. Callers
 * hold typed references instead of repeated findViewById calls.
 */
package gr.dorberen.store.ui.loyalty.about.details

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R

/** View binding of res/layout/about_loyalty_details.xml (an about loyalty page's details). */
class AboutLoyaltyDetailsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: AboutLoyaltyDetailsToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): AboutLoyaltyDetailsBinding {
            // There is no parent, so the root's layout params from XML are not applied here. The
            // cast throws if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.about_loyalty_details, null, false) as LinearLayout
            // If an id is missing, findViewById returns null and the non-null constructor
            // parameters throw at once.
            return AboutLoyaltyDetailsBinding(root, AboutLoyaltyDetailsToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}

/** The details' toolbar (AboutLoyaltyDetailsBinding.toolbar): back button and title. */
class AboutLoyaltyDetailsToolbarBinding private constructor(
    private val rootView: View,
    val backButton: ImageView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Binds an already inflated toolbar view; the root passed in is kept as getRoot.
         */
        fun bind(root: View) = AboutLoyaltyDetailsToolbarBinding(root, root.findViewById(R.id.backButton), root.findViewById(R.id.title))
    }
}
