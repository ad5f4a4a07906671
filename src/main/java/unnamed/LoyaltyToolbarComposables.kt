package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The loyalty graph's toolbar (LoyaltyNavHost): a row with the back icon and the title, over a 3dp
 * line in the toolbar's content colour. (The first commit held this function in its compiled form.)
 */
@Composable
fun LoyaltyLobbyToolbar(
    title: State<out StringBuilderUiModel>,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimensions.contentSpacing),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The State itself is what changes are compared by; its value is read only here.
            Icon(
                painter = painterResource(R.drawable.back),
                contentDescription = null,
                modifier = Modifier.clip(CircleShape).clickable { onBackClicked() },
                tint = AppColors.onSurface,
            )
            Text(
                text = title.value.resolve(),
                color = AppColors.onSurface,
                fontSize = resolveFontSize(16.sp),
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Spacer(Modifier.fillMaxWidth().height(3.dp).background(AppColors.onSurface))
    }
}
