/*
 * Draws one item of a lazy story list: a bordered box shaped by the story type, holding a cropped
 * image, a circular avatar at the top-start corner and a title strip at the bottom. While the flag
 * state is true, the box ignores clicks and the title drops its gradient. In that state the image,
 * avatar and title each receive the flag through loadingPlaceholder. Click and semantics lambdas
 * are remembered instances of this package's callable classes.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import unnamed.SBTheme
import unnamed.Story
import unnamed.StoryType

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

class StoryItemRenderer(
    private val stories: List<Story>,
    private val onItemClick: (Int) -> Unit,
    private val label: String,
    private val isFlagSetState: State<Boolean>,
    private val contentDescription: String
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // stories[index] throws for an index outside the list, so index must be a position in this
        // same list.
        val story = stories[index]
        val imageUrl = buildImageUrl(story.image)
        // The when has no else branch, so it must cover every StoryType, and any new type needs a
        // branch here.
        val cardModifier = when (story.type) {
            StoryType.SINGLE -> getCircleModifier()
            StoryType.DOUBLE -> getCardModifier()
        }
        // The whole box is the click target and carries the label plus the one-based index as its
        // description. Clicks are turned off while the flag is set.
        Box(
            modifier = cardModifier
                .border(1.dp, SBTheme.colors.storyBorder, RectangleShape)
                .clickable(
                    enabled = !isFlagSet(isFlagSetState),
                    onClick = remember(onItemClick, index) { ItemClickAction(onItemClick, index) }
                )
                .semantics(properties = remember(label, index) { IndexedDescriptionSemantics(label, index) }),
            contentAlignment = Alignment.TopStart
        ) {
            // The gradient runs from transparent at the top to the full overlay colour at the
            // bottom of whatever it fills.
            val gradient = Brush.verticalGradient(
                listOf(SBTheme.colors.storyOverlay.copy(alpha = 0f), SBTheme.colors.storyOverlay)
            )
            // The image is drawn first and fills the box, so the avatar and title that follow are
            // layered over it.
            val imageModifier = Modifier.fillMaxSize().loadingPlaceholder(isFlagSet(isFlagSetState))
            Image(
                painter = rememberAsyncImagePainter(model = imageUrl),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            avatarImage(
                story.avatarUrl,
                avatarModifier()
                    .clip(CircleShape)
                    .border(1.dp, SBTheme.colors.avatarBorder, CircleShape)
                    .align(Alignment.TopStart)
                    .loadingPlaceholder(isFlagSet(isFlagSetState))
            )
            // The gradient goes through modifyIf with the negated flag. It comes before the 6 dp
            // padding, so it also covers the padded area. The strip's description is the shared
            // contentDescription, not the story title.
            showStoryTitle(
                title = story.title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .modifyIf(!isFlagSet(isFlagSetState), remember(gradient) { BackgroundModifier(gradient) })
                    .padding(6.dp)
                    .semantics(properties = remember(contentDescription) { TitleSemantics(contentDescription) })
                    .loadingPlaceholder(isFlagSet(isFlagSetState))
            )
        }
    }
}
