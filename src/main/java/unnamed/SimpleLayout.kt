/*
 * Wraps Compose Layout with the shared measure policy, and remember keeps that same object across
 * recompositions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun SimpleLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
	Layout(
		modifier = modifier,
		measurePolicy = remember { SimpleLayoutMeasurePolicy },
		content = content,
	)
}
