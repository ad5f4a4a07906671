/*
 * Renders a strip of story previews and a full-screen dialog that pages through stories, each with
 * a timed progress bar. Stories reports a tapped tile index through showStoryDialog. StoryDialog
 * opens a pager at a given index and builds one Story page per entry. Each page works out whether
 * it is playing from its own press state, the pager's current page and whether the pager is being
 * dragged, and passes that to StoryProgressIndicator, which advances the pager or closes the
 * dialog when its run ends. Taps, vertical swipes and the button all route back through
 * onPageChange, closeDialog, onPopularClickedAction and onEventSent.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import unnamed.AppShapes
import unnamed.LoadingState
import unnamed.MoneyFormatter
import unnamed.PopularsModel
import unnamed.R
import unnamed.SBTheme
import unnamed.Story
import unnamed.StoriesUiState
import unnamed.TestDataFactory
import unnamed.ThemeMode
import unnamed.TypographyStyles
import unnamed.generalTheme
import unnamed.screenWidthPx

private val itemModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

/**
 * Size for every preview tile after the first in the Stories row.
 */
private val circleModifier = Modifier
    .width(90.dp)
    .height(120.dp)
    .clip(AppShapes.rounded)

/**
 * Wider size used only for the preview tile at index 0 in the Stories row.
 */
private val cardModifier = Modifier
    .width(170.dp)
    .height(120.dp)
    .clip(AppShapes.rounded)

/**
 * Places the avatar inside a preview tile, inset by the padding.
 */
private val progressModifier = Modifier
    .padding(6.dp)
    .size(24.dp)

/**
 * Sizes the round avatar in an open story's header and leaves a gap before the title.
 */
private val avatarModifier = Modifier
    .padding(end = 10.dp)
    .size(48.dp)

/**
 * Composable function responsible for presenting a dialog containing a carousel of stories.
 *
 * This dialog presents a [Dialog] that displays a list of stories in a horizontal pager. Users can
 * navigate between stories by swiping horizontally, and events are sent when the shown page changes.
 *
 * @param storyList A list of stories to display within the dialog. Each story is displayed in the carousel.
 * @param index The initial index of the story to show in the carousel.
 * @param onEventSent A lambda function that is called when an analytics event needs to be triggered. The
 *   event is passed as a parameter to the lambda.
 * @param closeDialog A lambda function that is called when the dialog should be closed.
 * @param onPopularClickedAction A lambda function that is called when the "popular" action is clicked
 *   within a story.
 */
@Composable
fun StoryDialog(
    storyList: ImmutableList<Story>,
    index: Int,
    onEventSent: (event: StoryEvent) -> Unit,
    closeDialog: () -> Unit,
    onPopularClickedAction: (popularsModel: PopularsModel) -> Unit
) {
    // Turning off the platform default width lets the pager's fillMaxSize cover the whole screen
    // width instead of the standard dialog width.
    val dialogOptions = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // The dismiss request does nothing, so back presses do not close the dialog; closing happens
    // only through closeDialog, from the close button, a downward swipe, a right tap on the last
    // page or the last progress run ending.
    Dialog(
        onDismissRequest = {}, properties = dialogOptions
    ) {
        // Scope for pager scroll animations started from tap and timer callbacks, which run
        // outside composition.
        val coroutineScope = rememberCoroutineScope()
        // Opens at index; the page count lambda reads storyList.size, so each page matches one
        // list entry.
        val pagerState = rememberPagerState(initialPage = index) { storyList.size }
        // True while the user drags the pager; every page receives it, so no progress bar runs
        // during a swipe.
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // Each page composes its own Story, which compares its page with the pager's currentPage
        // to decide whether it is the one playing.
        HorizontalPager(
            state = pagerState, modifier = Modifier.fillMaxSize()
        ) { pagerIndex ->
            Story(
                story = storyList[pagerIndex],
                page = pagerIndex,
                currentPage = pagerState.currentPage,
                isDragged = isDragged,
                onPageChange = { target ->
                    coroutineScope.launch { pagerState.animateScrollToPage(target) }
                },
                pageCount = storyList.size,
                onEventSent = onEventSent,
                closeDialog = closeDialog,
                onPopularClickedAction = onPopularClickedAction
            )
        }
        // Keyed on pagerState so the collector starts once for the dialog and is not restarted on
        // recomposition.
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page when collection begins and then each new
            // current page, skipping repeats, so one STORY_VIEWED event is sent per page shown;
            // opening at 2 and swiping to 3 sends events for the titles at 2 and 3.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onEventSent(StoryEvent.AnalyticsEvent("STORY_VIEWED", storyList[page].title))
            }
        }
    }
}


/**
 * A composable function that displays an animated linear progress indicator for a specific story.
 *
 * @param color The color of the progress indicator.
 * @param isPlaying A flag indicating whether the story is currently playing or paused. If true, the progress will animate.
 * @param onFinished A callback that is invoked when the animation reaches the end.
 * @param modifier A [Modifier] to customize the layout and appearance of the progress indicator.
 */
@Composable
private fun StoryProgressIndicator(
    color: Color,
    isPlaying: Boolean,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Progress from 0 to 1, remembered across recompositions so a pause keeps the position
    // reached.
    val animate = remember { Animatable(0f) }
    LinearProgressIndicator(progress = animate.value, modifier = modifier, color = color)
    // Restarts whenever isPlaying flips: false stops the animation where it is, true resumes from
    // the stored value.
    LaunchedEffect(isPlaying) {
        if (!isPlaying) {
            animate.stop()
            return@LaunchedEffect
        }
        // A whole story lasts five seconds; resume with the time that is left.
        val duration = ((1f - animate.value) * 5000).toInt()
        // Example: paused at 0.4, the resume lasts (1 - 0.4) * 5000 = 3000 ms. animateTo suspends
        // until 1 is reached; if isPlaying changes first, the effect is cancelled and onFinished
        // is not called.
        animate.animateTo(1f, tween(durationMillis = duration, easing = LinearEasing))
        onFinished()
        // Resets to 0 after the callback, so the bar starts empty if this page plays again.
        animate.snapTo(0f)
    }
}


/**
 * Draws centred story text with its own accessibility description and composes nothing for an
 * empty string, so an empty amount or subtitle adds no item to the footer column.
 */
@Composable
private fun StoryText(text: String, textStyle: TextStyle, caDescription: String) {
    if (text.isNotEmpty()) {
        Text(
            text = text,
            modifier = Modifier.semantics { contentDescription = caDescription },
            color = SBTheme.colors.contentPrimary,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * Title in the title colour, start aligned and cut with an ellipsis after two lines; callers may
 * pass another style, as the story header does.
 */
@Composable
private fun StoryTitle(
    text: String, modifier: Modifier = Modifier,
    style: TextStyle = SBTheme.typography.titleStyle,
) = Text(
    text = text,
    modifier = modifier,
    color = SBTheme.colors.titleText,
    textAlign = TextAlign.Start,
    overflow = TextOverflow.Ellipsis,
    maxLines = 2,
    style = style
)

/**
 * A composable function that renders the cover image of a story.
 *
 * This function uses Coil to load the provided image URL. It displays the image only if the URL is not empty
 * after trimming.
 *
 * @param imageUrl The URL of the image to display.
 * @param modifier The [Modifier] to be applied to the image, allowing customization of layout and appearance.
 */
@Composable
private fun AvatarImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    val url = MoneyFormatter.trim(imageUrl)
    // A blank URL composes nothing, so no painter or load is created for it.
    if (url.length > 0) {
        Image(
            painter = rememberAsyncImagePainter(url),
            contentDescription = null,
            modifier = modifier
        )
    }
}


/**
 * Shows the row of story previews, with the tile at index 0 wider than the rest; tapping a tile
 * passes its index to showStoryDialog.
 */
@Composable
fun Stories(
    uiState: StoriesUiState, showStoryDialog: (index: Int) -> Unit
) {
    val theme = generalTheme(ThemeMode.LIGHT)
    val centralCaDescription = stringResource(R.string.central_stories_content_description)
    val sideCaDescription = stringResource(R.string.side_story_content_description)
    // Recomputed only when loadState changes; true only while it equals LoadingState.Loading.
    val isLoading by remember(uiState.loadState) {
        derivedStateOf { uiState.loadState == LoadingState.Loading }
    }
    Box(Modifier.background(theme.storiesBackgroundColor)) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // While loading, the row lists TestDataFactory.createStories() instead of
            // uiState.stories; below, those items draw no images and ignore clicks.
            val stories = if (isLoading) TestDataFactory.createStories() else uiState.stories
            itemsIndexed(stories) { index, story ->
                val isCentral = index == 0
                // Index 0 gets the central description and every other tile gets the side one.
                val description = if (isCentral) centralCaDescription else sideCaDescription
                // Clicks are disabled while loading, so showStoryDialog only receives indexes into
                // uiState.stories.
                Box(
                    modifier = (if (isCentral) cardModifier else circleModifier)
                        .clickable(enabled = !isLoading) { showStoryDialog(index) }
                        .semantics { contentDescription = description }
                ) {
                    // While loading, each tile is just an empty clipped box of its size.
                    if (!isLoading) {
                        AsyncImage(
                            model = story.imageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        // The avatar is drawn over the cover image, placed by progressModifier.
                        AvatarImage(imageUrl = story.avatarUrl, modifier = progressModifier)
                    }
                }
            }
        }
    }
}

/**
 * One dialog page: a full-screen image that takes gestures, a progress bar and close button on
 * top, a header with avatar and title, a footer with amount and subtitle, and an optional button
 * at the bottom.
 */
@Composable
private fun Story(
    story: Story,
    page: Int,
    currentPage: Int,
    isDragged: Boolean,
    onPageChange: (index: Int) -> Unit,
    pageCount: Int,
    onEventSent: (event: StoryEvent) -> Unit,
    closeDialog: () -> Unit,
    onPopularClickedAction: (popularsModel: PopularsModel) -> Unit
) {
    // Per-page pause flag, set while a finger is held on the image.
    val (isPaused, setPaused) = remember { mutableStateOf(false) }
    // Direction of the latest vertical drag step; read when the drag ends and then reset.
    var swipeDirection by remember { mutableStateOf(SwipeDirection.UNKNOWN) }
    // Plays only on the pager's current page when not paused and not during a pager drag; page 1
    // with currentPage 1 plays until a press and resumes on release. The keys rebuild the derived
    // state when these plain parameters change.
    val isPlaying by remember(isPaused, page, currentPage, isDragged) {
        derivedStateOf { !isPaused && page == currentPage && !isDragged }
    }
    val storyDescription = stringResource(R.string.story_content_description)
    val titleDescription = stringResource(R.string.story_title_content_description)
    val avatarDescription = stringResource(R.string.avatar_content_description)
    val closeDescription = stringResource(R.string.close_content_description)
    val buttonDescription = stringResource(R.string.story_button_content_description)
    // Appending the page number to storyDescription gives each page its own accessibility label.
    ConstraintLayout(
        modifier = Modifier
            .background(SBTheme.colors.storyBackground)
            .fillMaxSize()
            .semantics { contentDescription = storyDescription + page }
    ) {
        // The progress bar ends at the close button, the header sits under the progress bar, the
        // footer fills the space between header and button, and the button is pinned to the
        // bottom.
        val (progress, close, header, footer, button) = createRefs()
        // Pixel width compared with tap offsets, which are also in pixels; the image fills the
        // page, so half this width splits left taps from right taps.
        val screenWidth = screenWidthPx()
        // Both gesture handlers restart when page or isDragged changes, since those are their
        // keys.
        val imageModifier = Modifier
            .fillMaxSize()
            .pointerInput(page, isDragged) {
                // A press pauses until release or cancel. A left-half tap goes back one page
                // unless on the first; a right-half tap goes forward, or closes on the last page.
                // With pageCount 3, a right tap on page 2 closes and a left tap on page 0 does
                // nothing.
                detectTapGestures(
                    onPress = {
                        setPaused(true)
                        tryAwaitRelease()
                        setPaused(false)
                    },
                    onTap = { offset ->
                        if (offset.x < screenWidth / 2) {
                            if (page > 0) onPageChange(page - 1)
                        } else if (page < pageCount - 1) {
                            onPageChange(page + 1)
                        } else {
                            closeDialog()
                        }
                    }
                )
            }
            .pointerInput(page, isDragged) {
                // The sign of the last drag step decides the outcome: positive y means down and
                // closes the dialog; zero or negative counts as up and passes the first button's
                // popularsModel on, if there is one.
                detectVerticalDragGestures(
                    onDragEnd = {
                        when (swipeDirection) {
                            SwipeDirection.DOWN -> closeDialog()
                            SwipeDirection.UP ->
                                story.buttons.firstOrNull()?.popularsModel?.let(onPopularClickedAction)

                            else -> Unit
                        }
                        swipeDirection = SwipeDirection.UNKNOWN
                    },
                    onVerticalDrag = { _, dragAmount ->
                        swipeDirection = if (dragAmount > 0) SwipeDirection.DOWN else SwipeDirection.UP
                    }
                )
            }
        // Size.ORIGINAL asks Coil for the image at full resolution rather than scaled to the
        // layout.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(MoneyFormatter.trim(story.imageUrl))
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
        // Stretches from the parent start to the close button's start and clips to a rounded 4 dp
        // bar.
        val progressBarModifier = Modifier
            .padding(start = 16.dp, top = 36.dp, end = 16.dp)
            .height(4.dp)
            .clip(AppShapes.rounded)
            .constrainAs(progress) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(close.start)
                width = Dimension.fillToConstraints
            }
        IconButton(
            onClick = { closeDialog() },
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .constrainAs(close) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .semantics { contentDescription = closeDescription }
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        // Completion advances from the pager's currentPage, or closes the dialog when that is the
        // last of pageCount.
        StoryProgressIndicator(
            color = SBTheme.colors.contentPrimary,
            isPlaying = isPlaying,
            onFinished = {
                if (currentPage < pageCount - 1) {
                    onPageChange(currentPage + 1)
                } else {
                    closeDialog()
                }
            },
            modifier = progressBarModifier
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 32.dp)
                .constrainAs(header) {
                    top.linkTo(progress.bottom)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarImage(
                imageUrl = story.avatarUrl,
                modifier = avatarModifier
                    .clip(CircleShape)
                    .border(2.dp, SBTheme.colors.avatarBorder, CircleShape)
                    .semantics { contentDescription = avatarDescription }
            )
            // The bold header style draws a shadow in the story background colour at 40% alpha
            // behind the title text.
            StoryTitle(
                text = story.title,
                modifier = Modifier.semantics { contentDescription = titleDescription },
                style = SBTheme.typography.headerStyle.copy(
                    fontWeight = FontWeight.Bold,
                    shadow = Shadow(color = SBTheme.colors.storyBackground.copy(alpha = 0.4f))
                )
            )
        }
        // Placed between header and button, so its space depends on whether the button is shown.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(footer) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(button.top)
                },
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The amount goes through MoneyFormatter.format; if that yields an empty string,
            // StoryText draws nothing.
            StoryText(
                text = MoneyFormatter.format(story.amount),
                textStyle = TypographyStyles.amountStyle,
                caDescription = stringResource(R.string.story_amount_content_description)
            )
            StoryText(
                text = story.subtitle,
                textStyle = TypographyStyles.subtitleStyle,
                caDescription = stringResource(R.string.story_subtitle_content_description)
            )
        }
        // The call to action is shown only for a story with a single labelled button.
        if (story.buttons.size == 1) {
            val label = story.buttons.first().label
            // A null or empty label hides the button, even when there is exactly one button.
            if (!label.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .clip(AppShapes.rounded)
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(SBTheme.colors.buttonBackground)
                        .clickable {
                            // The analytics event is sent before the action, and the action runs
                            // only if the button carries a popularsModel.
                            onEventSent(StoryEvent.AnalyticsEvent("STORY_BUTTON_CLICKED", story.title))
                            story.buttons.first().popularsModel?.let(onPopularClickedAction)
                        }
                        .semantics { contentDescription = buttonDescription }
                        .constrainAs(button) {
                            bottom.linkTo(parent.bottom)
                        }
                ) {
                    // The elvis only satisfies the nullable type, since the label was checked
                    // non-empty above.
                    Text(
                        text = story.buttons.first().label ?: "",
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .align(Alignment.Center),
                        color = SBTheme.colors.titleText,
                        style = TypographyStyles.buttonStyle
                    )
                }
            }
        }
    }
}
