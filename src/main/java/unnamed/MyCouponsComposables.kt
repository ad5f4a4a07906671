/*
 * Holds fixed composable lambdas for the my-coupons screen: two title-and-text pairs, a label, a
 * spacer and a centered list message. Each one resolves its string resource when it is composed.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object MyCouponsComposables {
    /**
     * The title lambdas use titleStyle and their matching text lambdas use bodyStyle.
     */
    val lambda1: @Composable (() -> Unit) = { Text(stringResource(R.string.my_coupons_first_title), style = SBTheme.typography.titleStyle) }

    val lambda2: @Composable (() -> Unit) = { Text(stringResource(R.string.my_coupons_first_text), style = SBTheme.typography.bodyStyle) }

    val lambda3: @Composable (() -> Unit) = { Text(stringResource(R.string.my_coupons_second_title), style = SBTheme.typography.titleStyle) }

    val lambda4: @Composable (() -> Unit) = { Text(stringResource(R.string.my_coupons_second_text), style = SBTheme.typography.bodyStyle) }

    /**
     * The LazyItemScope receiver means it is invoked as a lazy list item. Its 16 dp top padding
     * gives the empty Spacer its height.
     */
    val lambda5: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.padding(top = 16.dp)) }

    /**
     * fillMaxWidth gives TextAlign.Center room to center the text. Without it, the Text would only
     * wrap its content.
     */
    val lambda6: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            stringResource(R.string.my_coupons_list_message),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Uses labelStyle, unlike the title and text lambdas.
     */
    val lambda7: @Composable (() -> Unit) = { Text(stringResource(R.string.my_coupons_label), style = SBTheme.typography.labelStyle) }
}
