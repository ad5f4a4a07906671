/*
 * Builds the nickname step of the tipster onboarding in Compose. The public screen forwards the
 * state and three callbacks to a scrolling column that shows the nickname field and, in a box
 * aligned to the bottom, a bordered row with the terms text and an accept check box. Nothing here
 * changes state: each nickname edit, terms tap and check goes up through the callbacks, so the
 * field and check box change only when the caller updates uiState. The terms URL comes from a
 * string resource and is handed to the terms callback when the text is tapped.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

// The rest of TipsterNicknameComposables.kt (its lines 46-127), which this file held in compiled
// form (composer calls); written back as the composables the compiler made them from.

/**
 * The nickname step of the tipster onboarding: the callbacks are passed on to the content.
 */
@Composable
fun TipsterNicknameScreen(
    uiState: TipsterOnboardingUiState,
    onNicknameUpdated: (String) -> Unit,
    onAcceptTermsClicked: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
) {
    // The two lambdas only wrap the caller's callbacks and pass their argument on unchanged; the
    // nickname callback is passed as it is.
    TipsterNicknameContent(
        uiState,
        onNicknameUpdated,
        { acceptTerms: Boolean -> onAcceptTermsClicked(acceptTerms) },
        { termsUrl: String -> onTermsAndConditionsClicked(termsUrl) },
    )
}

/**
 * A scrollable column with the nickname field, then a full-size box that places the terms row.
 */
@Composable
private fun TipsterNicknameContent(
    uiState: TipsterOnboardingUiState,
    onNicknameChange: (String) -> Unit,
    onAcceptTermsCheckChange: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
) {
    // The scroll state is remembered, so the scroll position is kept across recompositions.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // imePadding keeps the field clear of the on-screen keyboard, and the Dimensions.size8
        // bottom padding separates it from the terms row.
        TipsterNicknameItem(
            modifier = Modifier.imePadding().padding(bottom = Dimensions.size8),
            nickname = uiState.nickname,
            nicknameAlreadyExists = uiState.nicknameAlreadyExists,
            nicknameError = uiState.nicknameError,
            onNicknameUpdated = { newNickname -> onNicknameChange(newNickname) },
        )
        // The box aligns the terms row to its bottom center.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            TipsterAcceptTermsButton(
                uiState,
                { checked -> onAcceptTermsCheckChange(checked) },
                { termsUrl -> onTermsAndConditionsClicked(termsUrl) },
            )
        }
    }
}

/**
 * The terms text (a tap opens the terms page) and the accept check box, in a bordered row.
 */
@Composable
private fun TipsterAcceptTermsButton(
    uiState: TipsterOnboardingUiState,
    onCheckedChange: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
) {
    // The URL is read here during composition because stringResource is composable and cannot be
    // called inside the click lambda.
    val termsUrl = stringResource(ResourceIds.termsAndConditionsUrl)
    // The background comes before the border in the chain, so the border is drawn over the fill,
    // shaped by shapeFromDp of Dimensions.size4.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.termsBackgroundColor())
            .border(BorderStroke(Dimensions.size1Alt, ColorPalette.termsBorderColor()), shapeFromDp(Dimensions.size4)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the text is clickable, so a tap on it opens the terms and leaves the check box
        // alone; the 16 sp size passes through adjustedFontSize.
        Text(
            text = stringResource(ResourceIds.acceptTermsText),
            modifier = Modifier.clickable { onTermsAndConditionsClicked(termsUrl) },
            color = Color.Black,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
        // acceptTerms is a State<Boolean>; the check box reads its current value.
        TipsterTermsCheckBox(uiState.acceptTerms) { checked -> onCheckedChange(checked) }
    }
}

/**
 * Shows the accept state and reports each toggle upward without writing the State, so the box
 * flips only after the caller updates acceptTerms.
 */
@Composable
private fun TipsterTermsCheckBox(
    uiState: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
) {
    Checkbox(
        checked = uiState.value,
        onCheckedChange = { check -> onCheckedChange(check) },
        colors = CheckboxDefaults.colors(checkedColor = ColorPalette.checkboxCheckedColor()),
    )
}
