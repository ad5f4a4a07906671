/*
 * Compose building blocks for tipster screens: an empty-state message with a divider, an italic
 * message in a two-tone rounded frame, a notify toggle icon, and a single-line text field with a
 * placeholder. The composables keep no data of their own. Values arrive as parameters or State,
 * and user actions go back out through callbacks. None of them writes to state. Every font size
 * goes through resolveFontSize.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows one string resource, wrapped to at most three lines and centered, with a half-dp divider
 * placed Dimensions.size2 below it.
 */
@Composable
internal fun TipsterEmptyMessage(
    @StringRes messageRes: Int,
    modifier: Modifier = Modifier
) {
    // spacedBy places the Dimensions.size2 gap between the text and the divider, and
    // CenterHorizontally centres the text within the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A message longer than three lines is cut off after the third line.
        Text(
            text = stringResource(messageRes),
            color = Color.Black,
            fontSize = resolveFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium
        )

        HorizontalDivider(
            thickness = 0.5.dp,
            color = ThemeColors.Divider
        )
    }
}

@Composable
internal fun TipsterMessage(
    text: String,
    modifier: Modifier = Modifier
) {
    // Modifier order makes the frame. The first background fills the whole area with the message
    // color. The padding then insets by messagePadding on the start and top and by 3 dp on the end
    // and bottom. The white background is painted only inside that inset, so the outer color shows
    // as an uneven border. RoundedCornerShape(20) means 20 percent of the shorter side, so a 50 dp
    // tall box gets 10 dp corners.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ThemeColors.MessageBackground,
                shape = RoundedCornerShape(20)
            )
            .padding(
                start = Dimensions.messagePadding,
                top = Dimensions.messagePadding,
                end = 3.dp,
                bottom = 3.dp
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(20)
            )
            .padding(Dimensions.size2),
        color = Color.Black,
        fontSize = resolveFontSize(14.sp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic)
    )
}

@Composable
internal fun TipsterNotifyIcon(
    notify: State<Boolean>,
    member: FollowerMember? = null,
    onNotifyClicked: (FollowerMember?) -> Unit
) {
    // Reading notify.value here makes the icon recompose and swap drawables whenever the state
    // flips.
    val iconResource = if (notify.value) R.drawable.tipsterNotifyOn else R.drawable.tipsterNotifyOff
    // Clipping comes before clickable, so the touch feedback is drawn in the circle. The click
    // passes back the given member, which may be null.
    Image(
        painter = painterResource(iconResource),
        contentDescription = null,
        modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .clickable { onNotifyClicked(member) }
    )
}

@Composable
internal fun TipsterTextField(
    modifier: Modifier = Modifier,
    text: State<String>,
    @StringRes labelRes: Int,
    isFocus: State<Boolean> = mutableStateOf(false),
    onTextChanged: (String) -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call on
    // hide.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The indicator line takes one color for both focused and unfocused states
    val indicatorColor = if (isFocus.value) Color.Red else MaterialTheme.colorScheme.outline
    // The field shows text.value, not its own copy, so a typed character appears only after the
    // caller updates that state from onTextChanged. aspectRatio(6f) after fillMaxWidth sets the
    // height to a sixth of the width, so a 360 dp wide field is 60 dp tall.
    TextField(
        value = text.value,
        onValueChange = { onTextChanged(it) },
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeColors.TextFieldBackground)
            .aspectRatio(6f),
        textStyle = TextStyle(
            fontSize = resolveFontSize(16.sp)
        ),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Default
        ),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        placeholder = {
            Text(
                text = stringResource(labelRes),
                color = Color.Black.copy(alpha = 0.2f),
                fontSize = resolveFontSize(16.sp),
                style = MaterialTheme.typography.bodyLarge
            )
        },
        shape = RoundedCornerShape(Dimensions.size2),
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = indicatorColor,
            unfocusedIndicatorColor = indicatorColor
        )
    )
}
