/*
 * Renders the nickname entry block of a tipster form: a one-line description, a text field bound
 * to the caller's nickname state, two animated warning messages and a "read more" link that
 * toggles extra content. The caller owns all input state and passes it in as Compose State
 * objects, and edits leave only through onNicknameUpdated. The only local state is a remembered
 * flag for the expandable section, which is read and written through the two small MutableState
 * extensions at the end of the file.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Shows the name-taken message only while nicknameAlreadyExists is true, expanding and shrinking
 * it over 300 ms with FastOutSlowInEasing.
 */
@Composable
private fun TipsterNicknameExistsItem(nicknameAlreadyExists: State<Boolean>) {
    AnimatedVisibility(
        visible = nicknameAlreadyExists.value,
        enter = expandVertically(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)),
        exit = shrinkVertically(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing))
    ) {
        NicknameExistsMessage()
    }
}

/**
 * Uses the same 300 ms expand and shrink as the name-taken message, but nicknameError drives it
 * and it shows the guidelines text.
 */
@Composable
private fun TipsterNicknameGuidelinesItem(nicknameError: State<Boolean>) {
    AnimatedVisibility(
        visible = nicknameError.value,
        enter = expandVertically(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)),
        exit = shrinkVertically(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing))
    ) {
        NicknameGuidelinesMessage()
    }
}

@Composable
fun TipsterNicknameItem(
    modifier: Modifier = Modifier,
    nickname: State<String>,
    nicknameAlreadyExists: State<Boolean>,
    nicknameError: State<Boolean>,
    onNicknameUpdated: (String) -> Unit
) {
    // The local flag for the read-more section starts false. remember keeps it across
    // recompositions, but it resets whenever this item leaves and re-enters composition.
    val moreInfoVisible = remember { mutableStateOf(false) }

    TipsterNicknameBaseItem(
        modifier = modifier.fillMaxWidth(),
        titleRes = R.string.insert_nickname
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.nickname_agateway_description),
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            // nicknameError is passed as isFocus as well as driving the guidelines message below.
            TipsterTextField(
                text = nickname,
                labelRes = R.string.nickname_label,
                isFocus = nicknameError,
                onTextChanged = { onNicknameUpdated(it) }
            )
            // The guidelines message sits above the name-taken message, and the two flags are
            // independent, so both can be visible at the same time.
            TipsterNicknameGuidelinesItem(nicknameError = nicknameError)
            TipsterNicknameExistsItem(nicknameAlreadyExists)
            Text(
                text = stringResource(R.string.read_more),
                // clickable without a ripple indication
                modifier = Modifier.composed {
                    // composed lets remember create one interaction source for each use of this
                    // modifier, and each tap flips moreInfoVisible.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { moreInfoVisible.setVisible(!moreInfoVisible.isVisible()) }
                },
                color = Color.Black.copy(alpha = 0.6f),
                fontSize = adjustedFontSize(12.sp),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.bodySmall
            )
            // Reveals the extra content from its bottom edge, fading it in while expanding and
            // fading it out while shrinking.
            AnimatedVisibility(
                visible = moreInfoVisible.isVisible(),
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom),
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Bottom)
            ) {
                NicknameItemContent()
            }
        }
    }
}

/**
 * Reading the value during composition makes this item recompose whenever the flag changes.
 */
private fun MutableState<Boolean>.isVisible() = this.value

private fun MutableState<Boolean>.setVisible(value: Boolean) {
    this.value = value
}
