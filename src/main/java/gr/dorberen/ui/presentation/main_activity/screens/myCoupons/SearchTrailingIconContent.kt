/*
 * Draws the search glyph with 20 dp padding on every side, centred vertically; align is taken from
 * the weightScope receiver, hence the run block. Its content description is the fixed text
 * searchTrailingIcon.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import unnamed.LayoutWeightScope
import unnamed.R

internal class SearchTrailingIconContent(
    private val weightScope: LayoutWeightScope,
) {
    @Composable
    fun renderSearchIcon() {
        Image(
            painter = painterResource(R.drawable.ic_search_glyph),
            contentDescription = "searchTrailingIcon",
            modifier = weightScope.run {
                Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterVertically)
            },
        )
    }
}
