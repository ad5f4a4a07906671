/*
 * Renders a modal dialog from a DialogItemWrapper. DialogPopup resolves the message and button
 * labels from the item's literal text and resource ids. DialogPopupItem hosts the result in a
 * Compose Dialog, and DialogPopupContent lays out a row with an icon and title, then the message,
 * then a row of buttons. Nothing is shown while the wrapper is null or hidden, or when it has no
 * item. Both button callbacks forward to the item's actions; dismiss requests from outside the
 * buttons do nothing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
internal fun DialogPopup(dialogWrapper: DialogItemWrapper?) {
    val item = dialogWrapper?.item

    // This return comes before any string lookup, so a hidden or empty wrapper composes nothing at
    // all.
    if (dialogWrapper == null || !dialogWrapper.isVisible || item == null) return

    // The first source that is set wins: literal message, then a plain string resource, then a
    // quantity string. With none of them set, the body is empty text.
    val message = when {
        item.message != null -> item.message
        item.messageResId != null -> stringResource(item.messageResId)
        // An item that sets messageFormatResId must also set messageFormatCount, because the count
        // is unwrapped with !! and a null count throws here.
        item.messageFormatResId != null -> quantityStringResource(
            item.messageFormatResId,
            item.messageFormatCount!!,
            item.messageFormatArg,
        )

        else -> ""
    }

    // onSecondary is always passed a non-null lambda, so the secondary button appears exactly when
    // secondaryButtonResId is set. If dismissAction is null, tapping that button does nothing.
    DialogPopupItem(
        icon = item.icon,
        title = stringResource(item.titleResId),
        message = message,
        secondaryButton = item.secondaryButtonResId?.let { stringResource(it) },
        primaryButton = stringResource(item.primaryButtonResId),
        onPrimary = { item.primaryAction.invoke() },
        onSecondary = { item.dismissAction?.invoke() },
    )
}


@Composable
private fun DialogPopupItem(
    icon: DialogIcon,
    title: String,
    message: String,
    secondaryButton: String? = null,
    primaryButton: String,
    onPrimary: () -> Unit,
    onSecondary: (() -> Unit)? = null
) {
    // The empty onDismissRequest means back presses and outside taps do not close the dialog. It
    // goes away only when DialogPopup stops composing it, for example when isVisible turns false.
    Dialog(onDismissRequest = { }) {
        DialogPopupContent(
            icon = icon,
            title = title,
            message = message,
            secondaryButton = secondaryButton,
            primaryButton = primaryButton,
            onPrimary = onPrimary,
            onSecondary = onSecondary
        )
    }
}


@Composable
private fun DialogPopupContent(
    icon: DialogIcon,
    title: String,
    message: String,
    secondaryButton: String?,
    primaryButton: String,
    onPrimary: () -> Unit,
    onSecondary: (() -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's color resource fills a circle behind the glyph, and the title below uses
            // the same color, so both change together with the DialogIcon.
            Icon(
                painter = painterResource(id = icon.iconRes),
                contentDescription = "",
                modifier = Modifier
                    .background(colorResource(id = icon.colorRes), CircleShape)
                    .padding(Dimensions.iconPadding),
                tint = MaterialTheme.colorScheme.onPrimary
            )

            Spacer(Modifier.width(Dimensions.size16))

            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = title,
                    color = colorResource(id = icon.colorRes),
                    fontSize = adjustedFontSize(14.sp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        Text(
            modifier = Modifier.padding(top = Dimensions.size16, bottom = Dimensions.messageBottomPadding),
            text = message,
            fontSize = adjustedFontSize(16.sp),
            style = MaterialTheme.typography.bodyLarge
        )

        // Weights of 0.4, 0.2 and 0.4 split the row's width, so each button gets two fifths and
        // the gap one fifth.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            if (secondaryButton != null && onSecondary != null) {
                TextButton(
                    modifier = Modifier
                        .weight(0.4f),
                    onClick = onSecondary,
                    text = secondaryButton,
                    contentPadding = PaddingValues(
                        horizontal = Dimensions.buttonHorizontalPadding,
                        vertical = Dimensions.size16
                    )
                )
            } else {
                // Takes the secondary button's share when there is no secondary button, which
                // keeps the primary button in the right-hand two fifths.
                Spacer(
                    modifier = Modifier
                        .weight(0.4f)
                )
            }

            Spacer(
                modifier = Modifier
                    .weight(0.2f)
            )

            FilledButton(
                modifier = Modifier
                    .weight(0.4f),
                onClick = onPrimary,
                text = primaryButton,
                contentPadding = PaddingValues(
                    horizontal = Dimensions.buttonHorizontalPadding,
                    vertical = Dimensions.size16
                )
            )
        }
    }
}
