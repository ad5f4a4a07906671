/*
 * Draws a transaction row through baseItemCard. The icon, its colours, the title and whether a QR
 * button shows all come from the item's type. The description, amount and value colour come from
 * the item itself. An item with a null type draws nothing. A missing description or amount is
 * shown as an empty string.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun TransactionItemCard(
    item: TransactionItem,
    onViewQrClick: (TransactionItem) -> Unit,
    modifier: Modifier = Modifier,
    firstItemPadding: Boolean = true,
    lastItemPadding: Boolean = true,
) {
    item.type?.let { itemType ->
        baseItemCard(
            modifier = modifier,
            firstItemPadding = firstItemPadding,
            lastItemPadding = lastItemPadding,
            iconSize = 40.dp,
            iconBackgroundColor = colorResource(itemType.symbolBackgroundColorRes),
            iconRes = itemType.symbolRes,
            iconColor = colorResource(itemType.contentColor),
            title = stringResource(itemType.titleRes),
            titleColor = colorResource(itemType.titleTextColorRes),
            subtitleComposable = {
                subtitleText(
                    text = item.description.orEmpty(),
                    color = appColors().primary,
                )
            },
            value = item.amount.orEmpty(),
            valueColor = colorResource(item.signColorRes),
            showQr = itemType.isShowQr,
            qrContentDescription = stringResource(R.string.qr_code_content_description),
            onViewQrClick = { onViewQrClick(item) },
        )
    }
}
