/*
 * Holds two composable lambdas as singletons. One draws a single line of localized text for a lazy
 * list item, using app colours, spacing and an adjusted font size. The other builds a fixed
 * followers screen state and renders it through showFollowersContent.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

internal object FollowersComposableSingletons {
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.followers_item_text),
            modifier = Modifier.padding(horizontal = Dimensions.size2),
            color = ThemeColors.itemTextColor(),
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.k()
        )
    }
    val followersComposable: @Composable () -> Unit = @Composable {
        // Each value is wrapped in remember so the state keeps the same objects across
        // recompositions; the screen starts on FOLLOWING with two fixed members and two fixed
        // stores.
        val uiState = TipsterFollowersUiState(
            selectedCategory = remember { mutableStateOf(FollowType.FOLLOWING) },
            members = remember { mutableStateOf(listOf(
                FollowerMember("1", "", "Demo_User_One"),
                FollowerMember("2", "", "Demo_User_Two")
            )) },
            stores = remember { mutableStateOf(listOf(
                FollowerStore("1", address = "Address: Lorem Ipsum 21, 00000, Exampleville"),
                FollowerStore("2", address = "Address: Lorem Ipsum 21, 00000, Exampleville")
            )) }
        )

        // Every callback is a no-op, so changing the tab, following, going back or retrying leaves
        // the state unchanged.
        showFollowersContent(
            uiState = uiState,
            onTypeChange = {},
            onHeaderBackClick = {},
            onStoreFollow = {},
            onMemberFollow = {},
            onRetry = {}
        )
    }
}
