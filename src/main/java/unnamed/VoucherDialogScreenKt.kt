/*
 * Renders a voucher dialog as a scrolling column. VoucherDialogScreen turns VoucherDialogState
 * into display strings and hands them to VoucherDialogContent, which draws a rounded sheet and
 * fills it through buildVoucherContent. That builder adds, in order: a sticky top bar carrying the
 * close action, a fixed top item, the QR code, the amount, a details box and an instructions item.
 * The framed boxes share one bordered, filled modifier from sharedWhiteBoxModifier.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Stacks a centred label above its value. Both styles default to the app text colour at an
 * adjusted 14sp, and the value also gets FontWeight.l. Callers may replace either style.
 */
@Composable
private fun TextKeyWithValue(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = TextStyle(
        getAppColors().textColor(),
        fontSize = adjustedFontSize(14.sp)
    ),
    valueStyle: TextStyle = TextStyle(
        getAppColors().textColor(),
        fontSize = adjustedFontSize(14.sp),
        fontWeight = FontWeight.l
    ),
) {
    // Padding comes after the caller's modifier in the chain, so it sits inside any border or
    // background the caller supplied.
    Column(
        modifier = modifier
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            textAlign = TextAlign.a,
            style = labelStyle
        )
        Text(
            text = value,
            textAlign = TextAlign.a,
            style = valueStyle
        )
    }
}

/**
 * Takes strings that are already formatted, so no state is read here. onClose is only passed on to
 * the sticky top bar.
 */
@Composable
private fun VoucherDialogContent(
    qrCode: String,
    amount: String,
    typeValue: String,
    placeDateValue: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = getAppColors().sheetBackground()

    // The list fills the width and paints the sheet colour in the shape from Ui4.h. The same
    // size32 value also serves as content padding and item spacing.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = Ui4.h(Dimensions.size32, Dimensions.size32)
            ),
        contentPadding = PaddingValues(Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(
            space = Dimensions.size32
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
       buildVoucherContent(
            onClose, qrCode = qrCode, amount = amount,
            placeDateValue = placeDateValue, typeValue = typeValue
        )
    }
}


/**
 * Item order here is the on-screen order from top to bottom. Keyed items keep their identity by
 * key, and the rest by position. stickyHeader needs the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildVoucherContent(
    onClose: () -> Unit,
    qrCode: String,
    amount: String,
    typeValue: String,
    placeDateValue: String,
) {
    // Stays pinned while the list scrolls. The icon is tinted with the sheet background colour,
    // and a back click calls onClose.
    stickyHeader {
        centerTopBar(
            title = stringResource(ResourceIds.voucherTitle),
            titleTextColor = ColorTokens2.titleColor,
            automaticallyImmersive = false,
            iconTint = getAppColors().sheetBackground(),
            onBackClicked = onClose
        )
    }
    // Its content is a shared singleton lambda, so no new lambda is built for each pass.
    item(content = VoucherDialogSingletons.topItem)
    // The QR view sits in the shared box and then gets a Color.h background in the inner shape.
    // Because the size2 padding comes after that background, the background also fills the
    // padding. maxSizeFraction 1.7f is passed on unchanged.
    item {
        MeasuredQrCodeView(
            data = qrCode,
            errorCorrectionLevel = Rt.QR_CODE,
            modifier = sharedWhiteBoxModifier(Modifier)
                .background(Color.h, AppTheme.shapes().innerShape())
                .padding(Dimensions.size2)
                .fillMaxWidth(),
            maxSizeFraction = 1.7f
        )
    }
    // Only the value style is overridden, so the amount shows in the accent colour at 22sp while
    // the label keeps the default 14sp style.
    item(key = "amount") {
        TextKeyWithValue(
            label = stringResource(ResourceIds.voucherAmountLabel),
            value = amount,
            modifier = sharedWhiteBoxModifier(Modifier),
            valueStyle = TextStyle(
                getAppColors().accentColor(),
                fontSize = adjustedFontSize(22.sp),
                fontWeight = FontWeight.l
            )
        )
    }


    // Three label/value pairs share one framed box, and each pair adds only its own size32 padding
    // inside it. The first value is a fixed string resource, not state.
    item(key = "type-place-date") {
        Column(
            modifier = sharedWhiteBoxModifier(Modifier.fillMaxWidth()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            TextKeyWithValue(
                label = stringResource(ResourceIds.voucherInfoLabel),
                value = stringResource(ResourceIds.voucherInfoValue)
            )

            TextKeyWithValue(
                label = stringResource(ResourceIds.voucherTypeLabel),
                value = typeValue
            )

            TextKeyWithValue(
                label = stringResource(ResourceIds.voucherPlaceDateLabel),
                value = placeDateValue
            )
        }
    }
    item(key = "instructions", content = VoucherDialogSingletons.instructionsItem)
}

/**
 * Entry point that converts state into strings. The result of placeDate() goes through asString()
 * before it is shown.
 */
@Composable
fun VoucherDialogScreen(state: VoucherDialogState, onClose: () -> Unit) {
    val amount = state.amount()

    VoucherDialogContent(
        qrCode = state.qrCode(),
        amount = amount,
        typeValue = state.type(),
        placeDateValue = state.placeDate().asString(),
        onClose = onClose,

    )
}

/**
 * Builds the framed look in the theme's box shape: full width, a size18 border in the border
 * colour, and the box background.
 */
@Composable
private fun sharedWhiteBoxModifier(modifier: Modifier): Modifier {
    val shape = AppTheme.shapes().boxShape()

    // Using then keeps the caller's modifier first. For example, the fillMaxWidth from the details
    // item is applied before these.
    return modifier then
            Modifier.fillMaxWidth()
                .border(Dimensions.size18, getAppColors().borderColor(), shape)
                .background(getAppColors().boxBackground(), shape)

}
