/*
 * Renders a centered footer with a localized title above a horizontally scrolling row of payment
 * method logos, one logo per entry in paymentLinks. Each entry's logo URL comes from its
 * sourceImage through resolveImageUrl, and Coil loads it asynchronously.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

@Composable
fun AppFooterPaymentLinks(
    paymentLinks: ImmutableList<PaymentLinkItem>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.payment_link_available_payments),
            color = SBTheme.colors.titleGeneric,
            style = SBTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Logos sit 8dp apart and are centered when they fit within the full width; otherwise the
        // row scrolls.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
        ) {
            // No keys are given, so items are tracked by position. A missing sourceImage yields a
            // null model. The images have no content description, so accessibility services skip
            // them.
            items(
                items = paymentLinks,
            ) { item ->
                AsyncImage(
                    model = item.sourceImage.orNull()?.let(::resolveImageUrl),
                    contentDescription = null,
                    modifier = Modifier.height(16.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
