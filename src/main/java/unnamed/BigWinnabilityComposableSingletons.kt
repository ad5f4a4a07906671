/*
 * Holds two composable lambdas as single shared instances: one shows a centered, body-styled
 * resource string inside a column, the other an action button with an empty click handler.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object BigWinnabilityComposableSingletons {

    // Content of the BigWinnabilitySetback block.
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.alreadyParticipatedMessage),
            textAlign = TextAlignmentHelper.Center,
            style = AppTheme.typography.body
        )
    }

    private val lambda2: @Composable () -> Unit = {
        ActionButton(onClick = {})
    }
}
