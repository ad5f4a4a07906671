package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import gr.dorberen.store.R

/**
 * One page of the welcome wizard. The highlight row shows only when both its icon and text are set.
 */
sealed class WelcomeWizardItem(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val body: Int,
    @DrawableRes val highlightIcon: Int? = null,
    @StringRes val highlightText: Int? = null,
)

class WelcomeWizardFirstPage : WelcomeWizardItem(
    image = R.drawable.welcome_wizard_first,
    title = R.string.welcome_wizard_first_title,
    body = R.string.welcome_wizard_first_body,
)

class WelcomeWizardSecondPage : WelcomeWizardItem(
    image = R.drawable.welcome_wizard_second,
    title = R.string.welcome_wizard_second_title,
    body = R.string.welcome_wizard_second_body,
    highlightIcon = R.drawable.welcome_wizard_highlight,
    highlightText = R.string.welcome_wizard_second_highlight,
)
