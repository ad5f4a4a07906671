/*
 * Renders a full-width, scrollable maintenance screen and reports a screen view when it enters
 * composition. MaintenanceScreen logs the view and forwards the back callback. The private
 * MaintenanceContent draws a logo, a maintenance icon, a title, a message and a button that runs
 * that callback. Colors and text styles come from SBTheme.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun MaintenanceScreen(
    logScreen: (Action) -> Unit,
    onBackClick: () -> Unit,
) {

    // Keyed on Unit, the effect runs once each time the screen enters composition, so
    // recomposition does not log the view again.
    LaunchedEffect(Unit) {
        logScreen(Action.ScreenViewed("SB_ANDROID_MAINTENANCE"))
    }

    // Wraps onBackClick so that pressing the content's button runs it.
    MaintenanceContent(
        onClick = { onBackClick() },
    )
}

@Composable
private fun MaintenanceContent(
    onClick: () -> Unit,
) {
    val colors = SBTheme.colors
    val typography = SBTheme.typography

    // Status-bar padding comes before the background, so the surface color is drawn only below the
    // inset. Padding comes after verticalScroll, so the 16dp and 24dp insets scroll with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(colors.surface)
            .verticalScroll(rememberScrollState())
            .wrapContentHeight()
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = "logo",
            modifier = Modifier.size(120.dp, 55.dp),
            contentScale = ContentScale.FillWidth,
        )

        // With the 24dp arrangement spacing on each side, this spacer leaves 24 + 48 + 24 = 96dp
        // between the logo and the maintenance icon.
        Spacer(modifier = Modifier.height(48.dp))

        Image(
            painter = painterResource(R.drawable.ic_maintenance),
            contentDescription = "maintenance_icon",
            modifier = Modifier.size(120.dp),
        )

        Text(
            text = stringResource(R.string.maintenance_title),
            color = colors.onSurface,
            textAlign = TextAlign.Center,
            style = typography.title,
        )

        Text(
            text = stringResource(R.string.maintenance_message),
            color = colors.onSurface,
            textAlign = TextAlign.Center,
            style = typography.body,
        )

        // The label is read from string resources, and a click runs the onClick handed down from
        // MaintenanceScreen.
        SBButton(
            label = stringResource(R.string.maintenance_button),
            onClick = { onClick() },
        )
    }
}
