/*
 * Jetpack Compose pieces that build a mission card: a gradient-bordered clickable container,
 * congrats and badge rows, date and status rows, progress bars chosen by mission kind, a timer,
 * and title/description blocks with one image or a grid of images. Public composables take plain
 * values or Compose State and hand them down to private helpers. The description text goes through
 * a platform TextView via AndroidView, so HTML-derived spans can be shown. The helpers pass icon,
 * color and font around as a Triple of optional drawable id, text color and font resource id.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Draws nothing when congrats is null. Otherwise it shows one row with an optional fixed icon
 * followed by the congrats text in the given color.
 */
@Composable
fun MissionCongratsItem(
    congrats: MissionCongrats?,
    color: Color,
) {
    congrats?.let {
        // icon is used as a string resource id for the reward game name. With no icon, the
        // placeholder below is replaced with nothing, so "Play [REWARD_GAME] now" becomes "Play
        // now".
        val rewardGame: String = it.icon?.let { id -> stringResource(id = id) } ?: ""
        // Substitute the reward game name into the congrats text
        val badgeText: String = it.text.resolve().replace("[REWARD_GAME]", rewardGame)
        Row(
            modifier = Modifier.padding(Dimensions.size8),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // hasIcon() decides only whether the image appears; the drawable is always
            // R.drawable.icon, whatever it.icon holds.
            if (it.hasIcon()) {
                Image(
                    painter = painterResource(R.drawable.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            AppText(
                text = badgeText,
                color = color,
                fontSize = nonScaledSp(12.sp),
                style = AppTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
fun MissionDateRowItem(
    startDateItem: MissionDateUiItem,
    endDateItem: MissionDateUiItem,
    modifier: Modifier,
) {
    // SpaceBetween pushes the start date to the left edge and the end date to the right edge of
    // the padded row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Dimensions.size16,
                top = Dimensions.size8,
                end = Dimensions.size16,
                bottom = Dimensions.size16
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        MissionDateItem(
            missionDateItem = startDateItem,
        )
        // The fixed spacer keeps at least 16dp between the two dates when both are wide enough to
        // meet.
        Spacer(modifier = Modifier.width(Dimensions.size16))
        MissionDateItem(
            missionDateItem = endDateItem,
        )
    }
}

/**
 * Shows HTML-formatted text in a platform TextView, because Compose text cannot take the Spanned
 * produced here.
 */
@Composable
private fun MissionDescriptionTextViewItem(
    text: String,
    color: Color,
    typeFace: Int,
    modifier: Modifier = Modifier,
) {
    // The HTML is converted again on each recomposition, and update then binds the fresh Spanned
    // to the existing view.
    val spannedString: Spanned = text.htmlToSpanned()
    val textSize: TextUnit = nonScaledSp(12.sp)
    // The factory runs once per view, so typeface and text size are fixed when the TextView is
    // created; the color and the text are re-applied in update on later recompositions.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = {
            createDescriptionTextView(
                color = color,
                typeFace = typeFace,
                textSize = textSize,
                context = it
            )
        },
        update = {
            it.setTextColor(color.toArgb())
            bindSpannedText(
                text = spannedString,
                textView = it
            )
        },
    )
}

/**
 * Builds the view once per AndroidView instance. Font and size are set only here, so later changes
 * to typeFace or textSize do not reach a view that already exists.
 */
private fun createDescriptionTextView(
    color: Color,
    typeFace: Int,
    textSize: TextUnit,
    context: Context,
): TextView {
    return TextView(context).apply {
        this.setTextColor(color.toArgb())
        this.typeface = ResourcesCompat.getFont(context, typeFace)
        // TextView.textSize takes scaled-pixel units, so the sp number is passed as is. For
        // example, 12.sp sets 12.
        this.textSize = textSize.value
        // Adds 10 pixels of extra spacing between lines and keeps the line-height multiplier at 1.
        this.setLineSpacing(10F, 1F)
        this.ellipsize = TextUtils.TruncateAt.END

    }
}

/**
 * trim() removes leading and trailing whitespace from the spanned text and keeps its spans. A null
 * Spanned clears the view's text.
 */
private fun bindSpannedText(
    text: Spanned?,
    textView: TextView,
) {
    textView.text = text?.trim()
}

/**
 * iconData.first is an optional drawable id, second is the text color and third is a font resource
 * id. With a null first, only the text is shown.
 */
@Composable
private fun MissionDescriptionWithIconItem(
    text: String,
    iconData: Triple<Int?, Color, Int>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconData.first?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
            )
        }
        MissionDescriptionTextViewItem(
            text = text,
            color = iconData.second,
            typeFace = iconData.third
        )
    }
}

@Composable
fun MissionInfoItem(
    images: List<ImageState>,
    title: String,
    description: String,
    showIcon: Boolean,
    showSelected: Boolean,
) {
    // Exactly one image uses the side-by-side layout. Any other count, including an empty list,
    // uses the grid layout, which then shows the title and description with no images.
    when (images.size) {
        1 -> {
            // Both branches build the same triple: no description icon, white text at 60% alpha,
            // and the primary font.
            val data = Triple(
                null,
                ThemeColors.white.copy(alpha = 0.6f),
                R.font.primary
            )
            InfoContentSingleImageItem(
                image = images.first().image,
                title = title,
                description = description,
                iconData = data,
                showIcon = showIcon,
            )
        }

        else -> {
            val data = Triple(
                null,
                ThemeColors.white.copy(alpha = 0.6f),
                R.font.primary
            )
            InfoContentMultipleImagesItem(
                images = images,
                title = title,
                description = description,
                iconData = data,
                showIcon = showIcon,
                showSelected = showSelected,
            )
        }
    }
}

/**
 * Takes State objects rather than plain values, so changes to the progress data or the visibility
 * flag are read inside this composable and it recomposes when they change.
 */
@Composable
fun MissionProgressItem(
    progressUiItem: State<MissionProgressUiItem>,
    showProgress: State<Boolean>,
    color: Color = ThemeColors.progress,
    valuesColor: Color = ThemeColors.white.copy(alpha = 0.6f),
) {
    // When hidden, nothing is emitted, not even the frequencies row.
    if (!showProgress.value) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size16),
    ) {
        MissionsFrequency(
            frequencies = progressUiItem.value.frequencies,
            trackColor = color,
            textColor = valuesColor,
        )
        // The italic description line appears for every kind except NONE, including kinds that
        // have no bar below.
        if (progressUiItem.value.type != MissionKind.NONE) {
            AppText(
                text = stringResource(
                    progressUiItem.value.descriptionItem.label,
                    progressUiItem.value.descriptionItem.value
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimensions.size8, top = Dimensions.size16, end = Dimensions.size8),
                color = valuesColor,
                fontSize = nonScaledSp(10.sp),
                style = AppTheme.typography.bodySmall.copy(fontStyle = FontStyle.Italic),
            )
        }
        // Each listed kind gets its own bar, drawn in completedColor against remainingColor. NONE
        // and any other kind show no bar.
        when (progressUiItem.value.type) {
            MissionKind.COST -> MissionsPriceProgressBar(
                progressUiItem = progressUiItem,
                completedColor = color,
                remainingColor = valuesColor,
            )

            MissionKind.SLIPS -> MissionsCircleSingleProgressBar(
                progressUiItem = progressUiItem,
                completedColor = color,
                remainingColor = valuesColor,
            )

            MissionKind.TOTAL_SLIP_COST -> MissionsCircleDoubleProgressBar(
                progressUiItem = progressUiItem,
                completedColor = color,
                remainingColor = valuesColor,
            )

            MissionKind.DEPOSIT -> MissionsCircleSingleDepositProgressBar(
                progressUiItem = progressUiItem,
                completedColor = color,
                remainingColor = valuesColor,
            )

            MissionKind.TOTAL_SLIP_COST_DEPOSIT -> MissionsCircleDoubleDepositProgressBar(
                progressUiItem = progressUiItem,
                completedColor = color,
                remainingColor = valuesColor,
            )

            else -> {
            }
        }
    }
}

/**
 * Lays out, left to right: an optional label, the badge taking the remaining width, an optional
 * special-offer tag and the mission status tag.
 */
@Composable
fun MissionStatusRowItem(
    missionBadge: TrackingConfig?,
    missionStatus: MissionStatus?,
    showSquareWithIcon: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimensions.size16),
        horizontalArrangement = Arrangement.Center,
    ) {
        label?.let {
            AppText(
                text = it,
                modifier = Modifier.padding(end = Dimensions.size16),
                color = ThemeColors.white.copy(alpha = 0.6f),
                fontSize = nonScaledSp(10.sp),
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
        // weight(1f) lets the badge take whatever width the label and tags leave, so the tags stay
        // at the right end.
        MissionsInStoreItem(
            missionBadge = missionBadge,
            missionsColor = Color.Unspecified,
            modifier = Modifier.weight(1f),
        )
        // The special-offer tag is a fixed status drawn in addition to missionStatus, not in place
        // of it.
        if (showSquareWithIcon) {
            MissionStatusTag(
                status = MissionStatus.SPECIAL_OFFER,
                modifier = Modifier.padding(end = Dimensions.size16)
            )
        }
        // missionStatus can be null here and is passed to the tag unchanged.
        MissionStatusTag(
            status = missionStatus,
        )
    }
}


/**
 * Reads showTimer and timerUiStatus from State, so the timer appears, disappears and changes state
 * as they change.
 */
@Composable
fun MissionTimerItem(item: MissionItem, modifier: Modifier = Modifier) {
    if (item.showTimer.value) {
        MissionState(
            timer = item.timer,
            state = item.timerUiStatus.value,
            modifier = modifier
        )
    }
}

/**
 * Emits nothing for a null badge. Icon and count are each optional, so the row can be empty, show
 * only one of them, or show both.
 */
@Composable
fun MissionsInStoreItem(
    missionBadge: TrackingConfig?,
    missionsColor: Color,
    modifier: Modifier,
) {
    missionBadge?.let {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            it.icon?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ThemeColors.missionIcon,
                )
            }
            // count is a string resource id, not a number, and it is resolved as text.
            it.count?.let { count ->
                AppText(
                    text = stringResource(id = count),
                    color = missionsColor,
                    fontSize = nonScaledSp(12.sp),
                    style = AppTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * showIcon chooses the description style: the fixed icon with dimmed text, or no icon with full
 * white text. showSelected, not showIcon, controls the trailing info icon of the single-image
 * layout.
 */
@Composable
fun TriggerInfoItem(
    image: ComposableModifierContent,
    title: String,
    description: String,
    showIcon: Boolean,
    showSelected: Boolean,
) {
    val data = if (showIcon) {
        Triple(
            R.drawable.icon,
            ThemeColors.white.copy(alpha = 0.6f),
            R.font.primary
        )
    } else {
        Triple(null, ThemeColors.white, R.font.primary)
    }

    InfoContentSingleImageItem(
        image = image,
        title = title,
        description = description,
        iconData = data,
        showIcon = showSelected,
    )
}

/**
 * The title and description column takes the width left after the optional info icon, so the icon
 * stays at the right edge.
 */
@Composable
private fun InfoContentItem(
    title: String,
    description: String,
    iconData: Triple<Int?, Color, Int>,
    showIcon: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size16),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size4),
        ) {
            AppText(
                text = title,
                color = ThemeColors.white,
                fontSize = nonScaledSp(14.sp),
                style = AppTheme.typography.bodyMedium
            )
            MissionDescriptionWithIconItem(
                text = description,
                iconData = iconData
            )
        }
        if (showIcon) {
            MissionInfoIcon()
        }
    }
}

/**
 * FlowRow comes from the experimental layout API, hence the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun InfoContentMultipleImagesItem(
    images: List<ImageState>,
    title: String,
    description: String,
    iconData: Triple<Int?, Color, Int>,
    showIcon: Boolean,
    showSelected: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimensions.size8,
                top = Dimensions.size16,
                end = Dimensions.size8,
                bottom = Dimensions.size8
            ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        InfoContentItem(
            title = title,
            description = description,
            iconData = iconData,
            showIcon = showIcon
        )
        // At most four images are placed per row, and extra images wrap to new rows spaced 8dp
        // apart. For example, six images give a row of four and a row of two.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 4
        ) {
            images.forEachIndexed { _, state ->
                Box(
                    modifier = Modifier.size(52.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // matchParentSize sizes the image to the 52dp box without affecting the box's
                    // own measurement, and it is then clipped to a circle.
                    state.image.render(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape),
                    )
                    // With showSelected, every image gets a check mark. Its tint tells selected
                    // images (accent) apart from unselected ones.
                    if (showSelected) {
                        val tint = if (state.selected) ThemeColors.accent else ThemeColors.unselected
                        // The check is aligned to the top-right corner, then moved 4dp further
                        // right so it overlaps the circle's edge.
                        Icon(
                            painter = painterResource(id = R.drawable.check),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.TopEnd)
                                .offset(x = 4.dp),
                            tint = tint
                        )
                    }
                }
            }
        }
    }
}

/**
 * Puts a 52dp circular image on the left and the title, description and optional info icon on the
 * right, aligned to the top.
 */
@Composable
private fun InfoContentSingleImageItem(
    image: ComposableModifierContent,
    title: String,
    description: String,
    iconData: Triple<Int?, Color, Int>,
    showIcon: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size8),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimensions.size16),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            image.render(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape),
            )
        }
        InfoContentItem(
            title = title,
            description = description,
            iconData = iconData,
            showIcon = showIcon
        )
    }
}

/**
 * Wraps content in a card with a 2dp gradient border. Brush.linearGradient needs at least two
 * colors in borderColors when no color stops are given.
 */
@Composable
fun MissionCard(
    modifier: Modifier = Modifier,
    borderColors: List<Color>,
    content: @Composable () -> Unit,
    onShowBarcodesButtonClicked: () -> Unit,
) {

    val border = BorderStroke(
        width = 2.dp, brush = Brush.linearGradient(
            colors = borderColors
        )
    )

    // The clip comes before clickable, so the click ripple stays inside the rounded shape. The
    // padding comes after it, so the padded area also takes taps.
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = modifier
            .border(border, AppTheme.shapes.medium)
            .background(ThemeColors.cardBackground, AppTheme.shapes.medium)
            .clip(RoundedCornerShape(Dimensions.size8))
            .clickable(enabled = !BarcodesDialogGuard.isBlocked()) { onShowBarcodesButtonClicked() }
            .padding(Dimensions.size16)
    ) {
        content()
    }
}
