/*
 * Draws the settings entry as a themed chip button with a settings icon and title, followed by a
 * section divider; tapping the chip calls navigateToSettings.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SettingsSection(theme: AllScreenTheme, navigateToSettings: Function0<Unit>) {
    // The test tag is read from a string resource, so UI tests locate the button by that
    // resource's text.
    val modifier = Modifier
        .padding(8.dp, 8.dp)
        .fillMaxWidth()
        .testTag(stringResource(R.string.settings_button_tag))
    // The arguments are positional, so their order must match ButtonChip's parameters; the theme
    // supplies background, content and border colours in normal and pressed pairs.
    ButtonChip(
        theme.chipBackground,
        theme.chipPressedBackground,
        theme.chipContent,
        theme.chipPressedContent,
        theme.chipBorder,
        theme.chipPressedBorder,
        painterResource(R.drawable.ic_settings),
        stringResource(R.string.settings_title),
        navigateToSettings,
        modifier
    )
    SectionDivider(theme)
}
