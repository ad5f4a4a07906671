/*
 * Draws a fixed-height app toolbar in Compose. A Box layers an optional tinted left background,
 * then a Row holding the navigation and title section and the right-hand actions, then a bottom
 * divider, and last an optional bet slip scrim. Whether the style has a logo decides two things:
 * whether the left background is drawn, and whether a tap on the navigation icon goes home or
 * back. The right side holds a Bluetooth status icon, a balance card and a search icon, in that
 * order. Data arrives as parameters, and every tap is passed back through the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

/**
 * Box children are drawn in order, so the left background sits behind the row, and the divider and
 * scrim are painted over it. The balance is formatted with formatDoubleDecimals before it reaches
 * the right section.
 */
@Composable
fun Toolbar(
    toolbarTheme: ToolbarTheme,
    toolbarUiItem: AppBarStyle,
    balance: Double,
    storeData: StoreData,
    onHomeClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onDepositClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onLogAnalyticsEvent: () -> Unit,
    model: BetSlipViewModel?,
    onStoreInfoClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .height(ToolbarHeight)
            // An unspecified theme color falls back to the color scheme
            .background(
                if (toolbarTheme.rightBackgroundColor == Color.Unspecified) MaterialTheme.colorScheme.surface
                else toolbarTheme.rightBackgroundColor
            ),
    ) {
        // The left background is drawn only when the style has a logo. Because it comes before the
        // Row, it stays behind the logo and the title. It uses leftBackgroundColor, with the same
        // surface fallback as the right color.
        if (toolbarUiItem.hasLogo()) {
            ToolbarLeftSectionBackground(
                if (toolbarTheme.leftBackgroundColor == Color.Unspecified) MaterialTheme.colorScheme.surface
                else toolbarTheme.leftBackgroundColor
            )
        }

        // The Row pads both ends by 16dp and spaces its items 12dp apart. Only the title Column
        // carries a weight, so it takes the leftover width and pushes the right-section icons to
        // the far edge.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // As a RowScope extension, ToolbarLeftSection emits its icons and Column straight into
            // this Row. The right section's composables also land in the same Row.
            ToolbarLeftSection(toolbarUiItem, onHomeClicked, onBackPressed)

            ToolbarRightSection(
                theme = toolbarTheme,
                balanceText = balance.formatDoubleDecimals(),
                storeData = storeData,
                onDepositClicked = onDepositClicked,
                onSearchClicked = onSearchClicked,
                onLogAnalyticsEvent = onLogAnalyticsEvent,
                onStoreInfoClicked = onStoreInfoClicked,
            )
        }
        // The divider is aligned to the bottom of the Box and drawn over the row content.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = MaterialTheme.colorScheme.surface,
        )
        // The scrim is added only when a view model is given. Being the last child, it covers the
        // whole toolbar.
        model?.let { BetSlipScrimBox(betSlipViewModel = it, Modifier.fillMaxSize()) }
    }
}

@Composable
private fun RowScope.ToolbarLeftSection(style: AppBarStyle, onHomeClicked: () -> Unit, onBackPressed: () -> Unit) {
    // Copying the property to a local lets the null check apply to the same value that is passed
    // to painterResource.
    val navIcon = style.navigationIcon
    if (navIcon != null) {
        // A tap goes through onLeftSectionTap, which chooses between home and back. clickable
        // comes before size, so the tap area matches the 24dp icon.
        Image(
            painter = painterResource(id = navIcon),
            contentDescription = "springboard",
            modifier = Modifier
                .clickable { onLeftSectionTap(style, onHomeClicked, onBackPressed) }
                .size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
        )
    }

    if (style.hasLogo()) {
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "logo",
            modifier = Modifier
                .padding(start = 4.dp)
                .size(32.dp),
        )
    }

    // Resolve title and subtitle strings (the plain string takes priority over the resource id)
    val titleText = when {
        // A plain title wins over the resource id. For example, if title is "Live" and titleResId
        // is also set, "Live" is shown and the resource is never looked up. Subtitles follow the
        // same rule.
        style.title != null -> style.title
        style.titleResId != null -> stringResource(style.titleResId!!)
        else -> null
    }
    val subtitleText = when {
        style.subtitle != null -> style.subtitle
        style.subtitleResId != null -> stringResource(style.subtitleResId!!)
        else -> null
    }

    // The weight keeps long text on one ellipsized line instead of squeezing the right-section
    // icons.
    Column(Modifier.weight(1f)) {
        titleText?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        subtitleText?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
private fun ToolbarLeftSectionBackground(color: Color) {
    // The background has a fixed width of 93dp and FillBounds stretches the drawable to the full
    // toolbar height. The tint recolors it to the resolved left color.
    Image(
        painter = painterResource(id = R.drawable.toolbar_left_background),
        contentDescription = "toolbarLeftBackground",
        modifier = Modifier
            .fillMaxHeight()
            .width(93.dp),
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(color),
    )
}

@Composable
private fun ToolbarRightSection(
    theme: ToolbarTheme,
    balanceText: String,
    storeData: StoreData,
    onDepositClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onLogAnalyticsEvent: () -> Unit,
    onStoreInfoClicked: () -> Unit
) {
    // Call order sets the left-to-right order in the parent Row: Bluetooth, then balance, then
    // search.
    ToolbarBluetooth(storeData, onStoreInfoClicked)
    ToolbarBalance(theme.walletBackgroundColor, balanceText, onDepositClicked)
    ToolbarSearch(onSearchClicked, onLogAnalyticsEvent)
}

@Composable
private fun ToolbarBalance(color: Color, balance: String, onClick: () -> Unit) {
    // The card color comes from the theme's walletBackgroundColor, and the whole row inside it is
    // clickable to start a deposit.
    Card(
        shape = RoundedCornerShape(8.dp),
        backgroundColor = color,
    ) {
        Row(
            modifier = Modifier.clickable { onClick.invoke() },
        ) {
            Image(
                painter = painterResource(id = R.drawable.deposit),
                contentDescription = "deposit",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
            )
            // The already formatted balance string is inserted into the balance_format resource.
            Text(
                text = stringResource(id = R.string.balance_format, balance),
                modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = ToolbarBalanceTextStyle,
            )
        }
    }
}

@Composable
private fun ToolbarBluetooth(storeData: StoreData, onClick: () -> Unit) {
    // This when is an expression over the enum, so it must cover every BluetoothState. ERROR and
    // OUT_OF_STORE share the off icon.
    val icon = when (storeData.bluetoothState) {
        BluetoothState.ERROR,
        BluetoothState.OUT_OF_STORE,
        -> R.drawable.bluetooth_off
        BluetoothState.CONNECTED -> R.drawable.bluetooth_on
        BluetoothState.INACTIVE -> R.drawable.bluetooth_inactive
    }
    // Because size comes first, then padding, then clickable, the tappable area is the inner 20dp,
    // not the full 24dp.
    Image(
        painter = painterResource(id = icon),
        contentDescription = "bluetooth",
        modifier = Modifier
            .size(24.dp)
            .padding(2.dp)
            .clickable(onClick = { onClick.invoke() }),
    )
}

@Composable
private fun ToolbarSearch(onClick: () -> Unit, onLogAnalytics: () -> Unit) {
    // The analytics callback runs before the search callback on each tap.
    Image(
        painter = painterResource(id = R.drawable.search),
        contentDescription = "search",
        modifier = Modifier
            .clickable(onClick = {
                onLogAnalytics()
                onClick()
            })
            .size(24.dp),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
    )
}

/**
 * With a logo the toolbar acts as a home screen bar, so the tap calls onHomeClicked. Otherwise it
 * calls onBackPressed.
 */
private fun onLeftSectionTap(style: AppBarStyle, onHomeClicked: () -> Unit, onBackPressed: () -> Unit) {
    if (style.hasLogo()) {
        onHomeClicked()
    } else {
        onBackPressed()
    }
}
