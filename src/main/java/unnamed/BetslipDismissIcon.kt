/*
 * Shows the dismiss icon centred in a box sized by the theme. The icon itself is fixed at 18 by 20
 * dp and tinted with the theme's icon colour.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BetslipDismissIcon(theme: AppTheme) {
    Box(
        modifier = Modifier.size(theme.dismissIconSize()),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painterResource(id = IconResources.ic_dismiss),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = 18.dp,
                    height = 20.dp
                ),
            tint = MaterialTheme2.colors.iconColor()
        )
    }
}
