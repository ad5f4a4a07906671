/*
 * Inflates the onboarding layout, whose root is a ComposeView, and exposes that view as the
 * binding's root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * View binding of res/layout/tipster_onboarding.xml.
 */
class TipsterOnboardingBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * No parent and no attach; the cast fails if the layout's root is not a ComposeView.
         */
        fun inflate(inflater: LayoutInflater): TipsterOnboardingBinding =
            TipsterOnboardingBinding(inflater.inflate(R.layout.tipster_onboarding, null, false) as ComposeView)
    }
}
