package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/** A titled block of the nickname step: the title, then [content]. */
@Composable
fun TipsterNicknameBaseItem(modifier: Modifier = Modifier, titleRes: Int, content: @Composable () -> Unit) {
    Column(modifier = modifier.padding(Dimensions.size8), verticalArrangement = Arrangement.spacedBy(Dimensions.size4)) {
        Text(
            text = stringResource(titleRes),
            color = Color.Black,
            fontSize = adjustedFontSize(18.sp),
            style = MaterialTheme.typography.titleMedium
        )
        content()
    }
}

/** Shown while the nickname is held by another player. */
@Composable
fun NicknameExistsMessage() {
    NicknameNote(R.string.nickname_exists, Color.Red)
}

/** Shown while the nickname breaks the rules of a valid one. */
@Composable
fun NicknameGuidelinesMessage() {
    NicknameNote(R.string.nickname_guidelines, Color.Red)
}

/** The nickname step's "read more" text. */
@Composable
fun NicknameItemContent() {
    NicknameNote(R.string.nickname_more_info, Color.Black.copy(alpha = 0.6f))
}

@Composable
private fun NicknameNote(textRes: Int, color: Color) {
    Text(
        text = stringResource(textRes),
        color = color,
        fontSize = adjustedFontSize(12.sp),
        style = MaterialTheme.typography.bodySmall
    )
}
