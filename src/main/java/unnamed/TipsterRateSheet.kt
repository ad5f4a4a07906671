package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

// The rating sheet of a tipster's profile, written from the state the profile's view model sets.

/** A rating's stars: a star at least half filled shows full. */
@Composable
fun TipsterRatingStars(stars: List<TipsterRatingStarUiItem>, color: Color = Color.Unspecified) {
    Text(stars.joinToString("") { if (it.fillPortion.value >= 0.5f) "★" else "☆" }, color = color)
}

/** The rating sheet, open while [shown] holds true: [vote]'s title, rating and categories with their stars; its close button closes it. */
@Composable
fun TipsterRateSheet(shown: MutableState<Boolean?>, vote: TipsterRateUiItem) {
    if (shown.value != true) return
    // Over the screen, a tap outside the sheet closes it.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable { shown.value = false },
        contentAlignment = Alignment.BottomCenter
    ) {
        Surface(modifier = Modifier.fillMaxWidth()) { Column(
            modifier = Modifier.fillMaxWidth().padding(HorizontalSpacing),
            verticalArrangement = Arrangement.spacedBy(VerticalSpacing)
        ) {
            Text(vote.title.resolve(), style = MaterialTheme.typography.titleMedium)
            Text(vote.rating.value, style = MaterialTheme.typography.headlineSmall)
            vote.categoryUiItems.forEach { category ->
                Text(stringResource(category.titleRes), style = MaterialTheme.typography.titleSmall)
                Text(stringResource(category.descriptionRes), style = MaterialTheme.typography.bodySmall)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)) {
                    TipsterRatingStars(category.stars)
                    Text(category.valueState.value)
                }
            }
            vote.rightButton?.let { button ->
                TextButton(onClick = { shown.value = false }) { Text(stringResource(button.textRes)) }
            }
        } }
    }
}
