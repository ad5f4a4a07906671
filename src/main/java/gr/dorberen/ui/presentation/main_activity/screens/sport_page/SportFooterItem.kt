/*
 * Draws the footer as a lazy list item: a FooterButton that shows the localized footer text in the
 * theme's text colour and body style. Both click callbacks come from the caller.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.FooterButton
import unnamed.R
import unnamed.SBTheme

private class SportFooterItem(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
){
    @Composable
    fun renderFooter(item: LazyItemScope)
    {
        // stringResource can only be called from composable code, so the text is resolved here
        // during composition and not kept as a class field.
        val text = stringResource(R.string.footer_text)
        FooterButton(SBTheme.colors.textColor,
            text,
            SBTheme.colors.bodyStyle,
            onPrimaryClick,
            onSecondaryClick
        )
    }
}
