package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
public fun LoyaltyCalendarScreen(
    state: LoyaltyCalendarUiState?,
    onCloseDialog: () -> Unit,
    updateFocusedEvents: (Int) -> Unit,
) {
    // A null state renders nothing at all, not even the close button.
    if (state != null) {
        LoyaltyCalendarContent(
            uiState = state,
            onCloseClicked = onCloseDialog,
            onFocusItem = { selectedDayIndex -> updateFocusedEvents(selectedDayIndex) },
        )
    }
}

@Composable
private fun LoyaltyCalendarContent(
    uiState: LoyaltyCalendarUiState,
    onCloseClicked: () -> Unit,
    onFocusItem: (selectedDayIndex: Int) -> Unit,
) {
    // The list state is hoisted here so the date grid's click handler can scroll the list. The
    // scope is cancelled when this content leaves composition.
    val listState = rememberLazyListState()
    val columnScope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The background image fills the whole screen behind all content, and Crop keeps its
        // aspect ratio.
        AsyncImage(
            model = uiState.setupUiItem.backgroundImage.loadImageWithCrossfade(),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoyaltyCalendarToolbar { onCloseClicked() }

            // The title is shown only when there are events. With none, the list shows the empty
            // card instead (see populateLazyColumn).
            if (uiState.currentEvents.value.isNotEmpty()) {
                LoyaltyCalendarTitle(
                    uiState.setupUiItem.title,
                    uiState.setupUiItem.textColor,
                    uiState.setupUiItem.titleBackgroundColor
                )
            }
            LoyaltyCalendarLazyColumn(
                uiState = uiState,
                listState = listState,
                modifier = Modifier.weight(1f, false)
            )

            LoyaltyCalendarDates(
                state = uiState,
                updateFocusedEvents = { selectedDayIndex ->
                    onFocusItem(selectedDayIndex)
                    columnScope.launch {
                        listState.scrollToItem(0)
                    }
                },
            )
        }
        // This is the last child of the Box, so the confetti is drawn over the toolbar, list and
        // dates.
        LoyaltyCalendarConfetti(visibility = uiState.showAnimation, modifier = Modifier.fillMaxSize())
    }
}

@Composable
private fun LoyaltyCalendarToolbar(
    onCloseClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimensions.size2, end = Dimensions.size2, bottom = Dimensions.size6),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = DrawableResources.closeIcon),
            tint = ThemeColors.textOnEntertainment(),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .background(
                    ThemeColors.surface(),
                    CircleShape
                )
                .clip(CircleShape)
                .padding(6.dp)
                .clickable(
                    onClick = { onCloseClicked() }
                )
        )
    }
}

@Composable
private fun LoyaltyCalendarTitle(
    title: String,
    titleColor: Color,
    backgroundColor: Color
) {
    // The outer padding insets the background by Size32 on each side. Only the top corners are
    // rounded, so the header joins the list edge below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size32, vertical = Dimensions.size2)
            .background(
                backgroundColor,
                RoundedCornerShape(
                    topStart = Dimensions.size2,
                    topEnd = Dimensions.size2
                )
            )
            .padding(Dimensions.size2),

        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = titleColor,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable
private fun LoyaltyCalendarConfetti(
    visibility: State<Boolean>,
    modifier: Modifier,
) {
    if (visibility.value) {
        // Holds the current frame's resource id. It stays null until the first delay ends, so
        // nothing is drawn at first. It lives inside the if block, so when visibility turns false
        // and then true again, this state and the effect are recreated and the animation replays
        // from the start.
        val bitmap = remember { mutableStateOf<Int?>(null) }
        val confettiImages = listOf(
            DrawableResources.confettiFrame01,
            DrawableResources.confettiFrame02,
            DrawableResources.confettiFrame03,
            DrawableResources.confettiFrame04,
            DrawableResources.confettiFrame05,
            DrawableResources.confettiFrame06,
            DrawableResources.confettiFrame07,
            DrawableResources.confettiFrame08,
            DrawableResources.confettiFrame09,
            DrawableResources.confettiFrame10,
            DrawableResources.confettiFrame11,
            DrawableResources.confettiFrame12,
            DrawableResources.confettiFrame13,
            DrawableResources.confettiFrame14,
            DrawableResources.confettiFrame15,
            DrawableResources.confettiFrame16,
            DrawableResources.confettiFrame17,
            DrawableResources.confettiFrame18,
            DrawableResources.confettiFrame19,
            DrawableResources.confettiFrame20,
            DrawableResources.confettiFrame21,
            DrawableResources.confettiFrame22,
            DrawableResources.confettiFrame23,
            DrawableResources.confettiFrame24,
            DrawableResources.confettiFrame25,
            DrawableResources.confettiFrame26,
            DrawableResources.confettiFrame27,
            DrawableResources.confettiFrame28,
            DrawableResources.confettiFrame29,
            DrawableResources.confettiFrame30,
            DrawableResources.confettiFrame31,
            DrawableResources.confettiFrame32,
            DrawableResources.confettiFrame33,
            DrawableResources.confettiFrame34,
            DrawableResources.confettiFrame35,
            DrawableResources.confettiFrame36,
            DrawableResources.confettiFrame37,
            DrawableResources.confettiFrame38,
            DrawableResources.confettiFrame39,
            DrawableResources.confettiFrame40,
            DrawableResources.confettiFrame41,
            DrawableResources.confettiFrame42,
            DrawableResources.confettiFrame43,
            DrawableResources.confettiFrame44,
            DrawableResources.confettiFrame45,
            DrawableResources.confettiFrame46,
            DrawableResources.confettiFrame47,
            DrawableResources.confettiFrame48,
            DrawableResources.confettiFrame49,
            DrawableResources.confettiFrame50,
            DrawableResources.confettiFrame51,
            DrawableResources.confettiFrame52,
            DrawableResources.confettiFrame53,
            DrawableResources.confettiFrame54,
            DrawableResources.confettiFrame55,
            DrawableResources.confettiFrame56,
            DrawableResources.confettiFrame57,
            DrawableResources.confettiFrame58,
            DrawableResources.confettiFrame59,
            DrawableResources.confettiFrame60,
            DrawableResources.confettiFrame61,
            DrawableResources.confettiFrame62,
            DrawableResources.confettiFrame63,
            DrawableResources.confettiFrame64,
            DrawableResources.confettiFrame65,
            DrawableResources.confettiFrame66,
            DrawableResources.confettiFrame67,
            DrawableResources.confettiFrame68,
            DrawableResources.confettiFrame69,
            DrawableResources.confettiFrame70,
            DrawableResources.confettiFrame71,
            DrawableResources.confettiFrame72,
            DrawableResources.confettiFrame73,
            DrawableResources.confettiFrame74,
            DrawableResources.confettiFrame75,
            DrawableResources.confettiFrame76,
            DrawableResources.confettiFrame77,
            DrawableResources.confettiFrame78,
            DrawableResources.confettiFrame79,
            DrawableResources.confettiFrame80,
            DrawableResources.confettiFrame81,
            DrawableResources.confettiFrame82,
            DrawableResources.confettiFrame83,
            DrawableResources.confettiFrame84,
            DrawableResources.confettiFrame85
        )
        // Plays the confetti frames one after another
        LaunchedEffect(Unit) {
            // Frame 1 appears 300 ms after the effect starts, then 85 frames at 15 ms each, about
            // 1.3 s more, so roughly 1.6 s in all. delay gives a minimum, so real timing can run
            // longer. The last frame is never cleared and stays on screen while visibility is
            // true.
            delay(300L)
            confettiImages.forEach {
                bitmap.value = it
                delay(15L)
            }
        }

        if (bitmap.value != null) {
            // The !! follows the null check above. The frame is looked up again by id on every
            // recomposition that changes the value.
            val image = ImageBitmap.imageResource(bitmap.value!!)
            Canvas(modifier = modifier) {
                // Full width, 1.7 times the canvas height
                drawImage(
                    image = image,
                    srcSize = IntSize(
                        image.width,
                        image.height
                    ),
                    dstOffset = IntOffset(0, 0),
                    dstSize = IntSize(this.size.width.roundToInt(), ceil(this.size.height.roundToInt() * 1.7).toInt()),
                )
            }
        }
    }
}

@Composable
private fun LoyaltyCalendarLazyColumn(
    uiState: LoyaltyCalendarUiState,
    listState: LazyListState,
    modifier: Modifier,
) {
    LazyColumn(
        modifier = modifier.padding(horizontal = Dimensions.size32),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateLazyColumn(
            uiState = uiState,
            this
        )
    }
}

private fun populateLazyColumn(
    uiState: LoyaltyCalendarUiState,
    scope: LazyListScope,
) {
    if (uiState.currentEvents.value.isNotEmpty()) {
        val items = uiState.currentEvents.value
        // Items are addressed by position with no key, so animateItem tracks them by index.
        scope.items(items.size) { index ->
            items[index].draw(Modifier.animateItem(), uiState.hasSelectedDay)
        }
    } else {
        scope.item {
            LoyaltyCalendarCardEmpty(uiState.setupUiItem)
        }
    }
}
