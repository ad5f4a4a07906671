package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Card for Voucher's QR.
 *
 * @param item A [VoucherItem].
 * @param onViewQrClick When the user clicks on the "View QR" button.
 * @param modifier The modifier to be applied to the card.
 * @param isEnabled If true, the card is enabled.
 * @param isSelected If true, the card is selected.
 */
@Composable
fun VoucherItemCard(
    item: VoucherItem,
    onViewQrClick: (VoucherItem) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isSelected: Boolean = true
) {
    // A voucher without a configuration renders nothing. The early return leaves the card out of
    // the composition, so no title, button or click handler appears.
    val configuration = item.configuration() ?: return

    // The details line nests formatted strings: the value and the validity are each formatted
    // first, then passed into the details template. A missing subtitle or footer shows as empty
    // text. The "View QR" button hands back the same item this card was drawn from.
    baseItemCard(
        title = stringResource(configuration.titleRes()),
        modifier = modifier,
        isEnabled = isEnabled,
        isSelected = isSelected,
        elevation = size64,
        backgroundColor = configuration.backgroundColorRes().toColor(),
        iconRes = configuration.iconRes(),
        titleColor = configuration.titleColorRes().toColor(),
        bodyTexts = {
            subtituleText(
                text = stringResource(
                    R.string.voucherDetails,
                    stringResource(
                        R.string.voucherValue,
                        item.value()
                    ),
                    stringResource(
                        R.string.voucherValidity,
                        item.validity()
                    )
                )
            )
            subtituleText(text = item.subtitle().orEmpty())
        },
        footerText = item.footerText().orEmpty(),
        footerTextColor = configuration.footerTextColorRes().toColor(),
        addClickFeedback = configuration.addClickFeedback(),
        primaryButtonText = stringResource(R.string.viewQr),
        onPrimaryButtonClick = { onViewQrClick(item) }
    )
}
