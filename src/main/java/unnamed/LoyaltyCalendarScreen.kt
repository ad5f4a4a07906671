/*
 * Draws a full-screen loyalty calendar in Compose, layering a cropped background image, a column
 * with a close toolbar, an optional title, a scrolling event list and a date strip, and a confetti
 * animation drawn on top. A null state draws nothing. A day picked in the date strip is first
 * reported through the focus callback, then the shared list state scrolls the list back to its
 * first item. The `currentEvents` state decides between the title plus event rows and a single
 * empty card. The `showAnimation` state starts or discards the confetti frame sequence.
 */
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
    // While the state is null nothing is composed, so the close and focus callbacks cannot fire.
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
    // The list and the date-selection callback share this one list state, so a day change can
    // reset the list's scroll position.
    val listState = rememberLazyListState()
    // `scrollToItem` is a suspend function, so it needs this scope, which is cancelled when the
    // content leaves composition.
    val columnScope = rememberCoroutineScope()

    // Children are drawn in order, so the background image is at the bottom and the confetti
    // canvas is drawn over everything else.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // `ContentScale.Crop` fills the whole box while keeping the image's aspect ratio, so edges
        // may be cut off.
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

            // Reading `.value` here subscribes this composable, so the title appears or disappears
            // when the event list changes between empty and non-empty.
            if (uiState.currentEvents.value.isNotEmpty()) {
                LoyaltyCalendarTitle(
                    uiState.setupUiItem.title,
                    uiState.setupUiItem.textColor,
                    uiState.setupUiItem.titleBackgroundColor
                )
            }
            // With fill set to false the list takes at most the remaining height but can be
            // shorter, so the date strip sits right under the list instead of being pushed to the
            // bottom.
            LoyaltyCalendarLazyColumn(
                uiState = uiState,
                listState = listState,
                modifier = Modifier.weight(1f, false)
            )

            // The focus callback runs before the scroll is launched, and the scroll itself runs
            // later in the coroutine, so the list jumps to the top after the new day's events are
            // requested.
            LoyaltyCalendarDates(
                state = uiState,
                updateFocusedEvents = { selectedDayIndex ->
                    onFocusItem(selectedDayIndex)
                    columnScope.launch {
                        // This jumps straight to the first item without animation.
                        listState.scrollToItem(0)
                    }
                },
            )
        }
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
        // Modifier order matters: the circle background and clip cover the full 24dp, and the 6dp
        // padding applied after them shrinks the area left for the icon glyph.
        Icon(
            painter = painterResource(id = R.drawable.closeIcon),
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
    // The first padding acts as an outer margin around the coloured background, and the last one
    // spaces the text inside it. Only the top corners are rounded.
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
        // `fontSize` overrides the size from the `titleLarge` style. `maxLines = 1` keeps the
        // title to a single line.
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
    // When visibility turns false, this block leaves composition and the remembered frame and
    // running effect are dropped. Turning it true again replays the sequence from the first frame.
    if (visibility.value) {
        // Holds the drawable id of the frame currently shown. It stays null until the effect sets
        // the first frame, and nothing is drawn while it is null.
        val bitmap = remember { mutableStateOf<Int?>(null) }
        // The list holds 85 frame ids in playback order.
        val confettiImages = listOf(
            R.drawable.confettiFrame01,
            R.drawable.confettiFrame02,
            R.drawable.confettiFrame03,
            R.drawable.confettiFrame04,
            R.drawable.confettiFrame05,
            R.drawable.confettiFrame06,
            R.drawable.confettiFrame07,
            R.drawable.confettiFrame08,
            R.drawable.confettiFrame09,
            R.drawable.confettiFrame10,
            R.drawable.confettiFrame11,
            R.drawable.confettiFrame12,
            R.drawable.confettiFrame13,
            R.drawable.confettiFrame14,
            R.drawable.confettiFrame15,
            R.drawable.confettiFrame16,
            R.drawable.confettiFrame17,
            R.drawable.confettiFrame18,
            R.drawable.confettiFrame19,
            R.drawable.confettiFrame20,
            R.drawable.confettiFrame21,
            R.drawable.confettiFrame22,
            R.drawable.confettiFrame23,
            R.drawable.confettiFrame24,
            R.drawable.confettiFrame25,
            R.drawable.confettiFrame26,
            R.drawable.confettiFrame27,
            R.drawable.confettiFrame28,
            R.drawable.confettiFrame29,
            R.drawable.confettiFrame30,
            R.drawable.confettiFrame31,
            R.drawable.confettiFrame32,
            R.drawable.confettiFrame33,
            R.drawable.confettiFrame34,
            R.drawable.confettiFrame35,
            R.drawable.confettiFrame36,
            R.drawable.confettiFrame37,
            R.drawable.confettiFrame38,
            R.drawable.confettiFrame39,
            R.drawable.confettiFrame40,
            R.drawable.confettiFrame41,
            R.drawable.confettiFrame42,
            R.drawable.confettiFrame43,
            R.drawable.confettiFrame44,
            R.drawable.confettiFrame45,
            R.drawable.confettiFrame46,
            R.drawable.confettiFrame47,
            R.drawable.confettiFrame48,
            R.drawable.confettiFrame49,
            R.drawable.confettiFrame50,
            R.drawable.confettiFrame51,
            R.drawable.confettiFrame52,
            R.drawable.confettiFrame53,
            R.drawable.confettiFrame54,
            R.drawable.confettiFrame55,
            R.drawable.confettiFrame56,
            R.drawable.confettiFrame57,
            R.drawable.confettiFrame58,
            R.drawable.confettiFrame59,
            R.drawable.confettiFrame60,
            R.drawable.confettiFrame61,
            R.drawable.confettiFrame62,
            R.drawable.confettiFrame63,
            R.drawable.confettiFrame64,
            R.drawable.confettiFrame65,
            R.drawable.confettiFrame66,
            R.drawable.confettiFrame67,
            R.drawable.confettiFrame68,
            R.drawable.confettiFrame69,
            R.drawable.confettiFrame70,
            R.drawable.confettiFrame71,
            R.drawable.confettiFrame72,
            R.drawable.confettiFrame73,
            R.drawable.confettiFrame74,
            R.drawable.confettiFrame75,
            R.drawable.confettiFrame76,
            R.drawable.confettiFrame77,
            R.drawable.confettiFrame78,
            R.drawable.confettiFrame79,
            R.drawable.confettiFrame80,
            R.drawable.confettiFrame81,
            R.drawable.confettiFrame82,
            R.drawable.confettiFrame83,
            R.drawable.confettiFrame84,
            R.drawable.confettiFrame85
        )
        // Plays the confetti frames one after another
        LaunchedEffect(Unit) {
            // With a 300ms start delay and 15ms per frame, the last frame is set at 300 + 84 × 15
            // = 1560ms and the loop ends at 1575ms. The last frame then stays on screen, because
            // the value is never cleared.
            delay(300L)
            confettiImages.forEach {
                bitmap.value = it
                delay(15L)
            }
        }

        if (bitmap.value != null) {
            // The id is non-null because of the check above. `imageResource` remembers the decoded
            // bitmap for each id, so each frame change loads a new resource.
            val image = ImageBitmap.imageResource(bitmap.value!!)
            // Worked height: a canvas 1001px tall gives 1001 × 1.7 = 1701.7, which `ceil` turns
            // into 1702. A fractional height such as 1999.6 is first rounded to 2000, which gives
            // 3400. The source size is the whole bitmap, so the frame is stretched to fit these
            // bounds.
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
    // The horizontal padding here lines the rows up with the title bar above. `spacedBy` puts a
    // gap between rows but not before the first row or after the last.
    LazyColumn(
        modifier = modifier.padding(horizontal = Dimensions.size32),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lazy scope is passed explicitly so the row-building logic can live in a plain
        // function outside the DSL block.
        populateLazyColumn(
            uiState = uiState,
            this
        )
    }
}

/**
 * Fills the list with one row per current event, or with a single empty-state card when there are
 * no events.
 */
private fun populateLazyColumn(
    uiState: LoyaltyCalendarUiState,
    scope: LazyListScope,
) {
    // For an empty event list, the else branch adds exactly one item showing the empty card built
    // from the setup data.
    if (uiState.currentEvents.value.isNotEmpty()) {
        val items = uiState.currentEvents.value
        // The list is captured once per composition, so the count and the indexed lookups in the
        // lambda always refer to the same snapshot. No keys are given, so rows are identified by
        // their position. Each row gets the `animateItem` modifier and the flag for whether a day
        // has been selected.
        scope.items(items.size) { index ->
            items[index].draw(Modifier.animateItem(), uiState.hasSelectedDay)
        }
    } else {
        scope.item {
            LoyaltyCalendarCardEmpty(uiState.setupUiItem)
        }
    }
}
