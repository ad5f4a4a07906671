/*
 * Builds app top bars in Compose and a screen scaffold that puts one above scrolling content.
 * topBarScaffold stacks textTopBar, a weighted scrolling content slot and a trailing slot in a
 * Column. textTopBar hands leftTopBar a single-line Text that is coloured with the colour the bar
 * passes in. centerTopBar overlays a centred title and edge icons in a Box. Both bars read the
 * content colour from appColors() and give it to their icons, title and enabledModifier divider.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The content lambda must apply the Modifier it receives, or its weight, scrolling and padding are
 * lost. leftContent is called after content, so it renders below the scrolling area, outside the
 * scroll, with only horizontal padding.
 */
@Composable
fun topBarScaffold(
    title: String,
    modifier: Modifier = Modifier,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    leftContent: @Composable ColumnScope.(Modifier) -> Unit = {},
    content: @Composable ColumnScope.(Modifier) -> Unit
) {
    // statusBarsPadding comes after the caller's modifier, so the title bar starts below the
    // system status bar whatever the caller passes.
    Column(
        modifier = modifier.statusBarsPadding().padding(bottom = Dimensions.screenBottomPadding),
        verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        textTopBar(
            title = title,
            modifier = Modifier.padding(horizontal = Dimensions.horizontalPadding),
            leftIcon = leftIcon,
            rightIcon = rightIcon,
            onLeftClick = onLeftClick,
            onRightClick = onRightClick
        )
        // Main content fills the remaining height and scrolls
        content(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimensions.horizontalPadding)
        )
        leftContent(Modifier.padding(horizontal = Dimensions.horizontalPadding))
    }
}

/**
 * Overlays the title and optional icons in a Box so the title stays centred in the full width
 * regardless of which icons are present.
 */
@Composable
fun centerTopBar(
    title: String,
    modifier: Modifier = Modifier,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    enabled: Boolean = true,
    backgroundColor: Color = appColors().background,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {}
) {
    val contentColor = appColors().content
    // The background and divider come before the caller's modifier, so they cover the outer bounds
    // even if the caller adds padding. fillMaxWidth and the 56 minimum height are applied last.
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .enabledModifier(enabled, contentColor)
            .then(modifier)
            .fillMaxWidth()
            .heightIn(min = Dimensions.size56)
    ) {
        leftIcon?.let {
            ClickableIcon(
                painter = painterResource(it),
                onClick = onLeftClick,
                modifier = Modifier.align(Alignment.CenterStart),
                tint = contentColor
            )
        }
        Text(
            title,
            // Keeps the title clear of the icons
            modifier = Modifier
                .align(Alignment.Center)
                .thenIf(leftIcon != null || rightIcon != null) { padding(horizontal = Dimensions.size56) },
            color = contentColor,
            fontSize = cappedFontSize(16.sp, 1.6f),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        rightIcon?.let {
            ClickableIcon(
                painter = painterResource(it),
                onClick = onRightClick,
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = contentColor
            )
        }
    }
}

/**
 * Passes contentColor to the text slot so caller-drawn text matches the icons. SpaceBetween pushes
 * the right icon to the far end, while the left icon and text stay grouped at the start.
 */
@Composable
fun leftTopBar(
    text: @Composable (Color) -> Unit,
    modifier: Modifier = Modifier,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    enabled: Boolean = true,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {}
) {
    val contentColor = appColors().content
    Row(
        modifier = Modifier
            .background(appColors().background)
            .enabledModifier(enabled, contentColor)
            .then(modifier)
            .fillMaxWidth()
            .heightIn(min = Dimensions.size56),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leftIcon?.let {
                ClickableIcon(
                    painter = painterResource(it),
                    onClick = onLeftClick,
                    tint = contentColor
                )
            }
            text(contentColor)
        }

        rightIcon?.let {
            ClickableIcon(
                painter = painterResource(it),
                onClick = onRightClick,
                tint = contentColor
            )
        }
    }
}

@Composable
fun textTopBar(
    title: String,
    modifier: Modifier = Modifier,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    enabled: Boolean = true,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {}
) {
    // The Text sits right after the left icon rather than centred in the bar, because the inner
    // Row only wraps its children.
    leftTopBar(
        text = {
            Text(
                title,
                color = it,
                fontSize = cappedFontSize(16.sp, 1.6f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        modifier = modifier,
        leftIcon = leftIcon,
        rightIcon = rightIcon,
        enabled = enabled,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick
    )
}

// Draws a divider line along the bottom edge when enabled
private fun Modifier.enabledModifier(enable: Boolean, contentColor: Color) = thenIf(enable) {
    drawBehind {
        // Converts the size1 Dp to pixels with the current density, so the line keeps the same
        // physical thickness on every screen.
        val strokeWidth = Dimensions.size1.toPx()

        // A stroke is centred on its line, so raising it by half its width keeps it inside the
        // bounds. Example: height 56px and stroke 3px give y = 54.5, so the stroke spans 53 to 56.
        val y = this.size.height - strokeWidth / 2

        drawLine(
            contentColor,
            Offset(0f, y),
            Offset(this.size.width, y),
            strokeWidth
        )
    }
}
