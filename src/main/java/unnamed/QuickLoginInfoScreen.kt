/*
 * Draws a scrolling quick-login information screen: a logo, a centered title and description, a
 * more-info link, and a footer with two buttons. The outer composable unwraps the state and passes
 * the plain value down. Every click handler comes from that state, so the screen holds no logic of
 * its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun QuickLoginInfoScreen(uiState: State<QuickLoginInfoState>) {
    // Reading value here makes this scope recompose whenever the state changes, so the content
    // always gets the latest handlers.
    QuickLoginInfoContent(uiState.value)
}

@Composable
private fun QuickLoginInfoContent(state: QuickLoginInfoState) {
    // The background comes before systemBarsPadding so it fills behind the system bars, and the
    // padding comes after verticalScroll so the top and bottom gaps scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.screenBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(top = Dimensions.screenTopPadding, bottom = Dimensions.screenBottomPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing)
    ) {
        // aspectRatio(11f) makes the width eleven times the height, and heightIn caps the height,
        // so a 20 dp cap would allow at most 220 dp of width. The null description leaves the
        // image unannounced by accessibility services.
        Image(
            painter = painterResource(R.drawable.quick_login_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(Dimensions.contentPadding)
                .heightIn(max = Dimensions.logoMaxHeight)
                .aspectRatio(11f),
        )
        // The title and description share the same padding and centering; the explicit fontSize
        // overrides the size taken from the typography style.
        Text(
            text = stringResource(R.string.quick_login_info_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.contentPadding),
            color = AppTheme.colors.genericTextColor,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = stringResource(R.string.quick_login_info_description),
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.contentPadding),
            color = AppTheme.colors.genericTextColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        AppButtons.TextButton(
            text = stringResource(R.string.quick_login_info_link),
            onClick = state.onMoreInfoClicked,
            textStyle = MaterialTheme.typography.labelLarge,
            textColor = AppTheme.colors.linkTextColor
        )
        // Pushes the footer to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        // The left button is the secondary action wired to onCancelClicked; the right button is
        // the primary action wired to onActivateClicked.
        QuickLoginFooter(
            leftTextRes = R.string.quick_login_info_secondary_action,
            rightTextRes = R.string.quick_login_info_primary_action,
            leftBtn = state.onCancelClicked,
            rightBtn = state.onActivateClicked
        )
    }
}
