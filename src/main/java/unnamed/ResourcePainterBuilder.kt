/*
 * Draws a drawable resource as a Compose Image using the caller's modifier, a description resolved
 * at draw time and Fit scaling unless told otherwise.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

class ResourcePainterBuilder(
    private val resourceId: Int,
    private val contentDescription: LabelResolver,
    private val contentScale: ContentScale = ContentScale.Fit
) : ComposableModifierContent {

    @Composable
    override fun render(modifier: Modifier) {
        // painterResource and resolve are called on every composition of render, so the
        // description reflects whatever the LabelResolver returns at that moment.
        Image(
            painter = painterResource(resourceId),
            contentDescription = contentDescription.resolve(),
            modifier = modifier,
            contentScale = contentScale
        )
    }
}

/** A game's icon (a drawable and its description), under the name the mission cards use. */
typealias LabelSpec = ResourcePainterBuilder
