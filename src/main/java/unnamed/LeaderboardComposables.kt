/*
 * Holds three composable lambdas for a leaderboard lazy list: a row of three column titles, a
 * centered progress spinner, and a padded empty-state message. Each runs in a LazyItemScope, so
 * callers can pass them directly as item content.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object LeaderboardComposables {
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        titlesRow(firstTitleRes = R.string.hr, secondTitleRes = R.string.cr, thirdTitleRes = R.string.er)
    }

    /**
     * Despite its name, this item shows only a loading spinner, with the column filling the width
     * and the indicator centered horizontally.
     */
    val rowLambda: @Composable LazyItemScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = Color.Unspecified)
        }
    }

    /**
     * The empty-state message is padded by Dimensions.size2 on every side.
     */
    val footerLambda: @Composable LazyItemScope.() -> Unit = {
        TipsterEmptyMessage(R.string.dr, modifier = Modifier.padding(Dimensions.size2))
    }
}
