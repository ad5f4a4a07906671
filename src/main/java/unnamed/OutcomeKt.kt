/*
 * Renders betting outcome cells in Jetpack Compose for several layouts: a bet builder card, a
 * correct score cell, a general outcome cell, outright rows, boosted-price cells and search
 * results. Each composable reads an OutcomeUiModel (or a raw EventOutcome in SearchOutcomes) and
 * picks its colors from OutcomeThemeDefaults based on selection, dummy and loading state.
 * Suspended outcomes are drawn at 0.4 alpha, and a tap passes the outcome's EventOutcome to
 * addToBetSlip. Prices go through formatOdd and show "-" when isValidOdd rejects them.
 * OutcomeDescriptionText is the shared description renderer; its MIDDLE mode hosts a platform
 * TextView built by createMiddleTruncatedTextView and refreshed by bindTextView.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Bet builder card: a description of up to three lines sits above a price box. Only the price box
 * is clickable, and it is disabled while the outcome is suspended or loading. Selection changes
 * the price box and its text color, not the card. Nothing is emitted when isFullyDisplayed is
 * false.
 */
@Composable
fun BetBuilderReadyOutcome(
    theme: OutcomeTheme,
    outcome: OutcomeUiModel,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    colors: OutcomesTheme = OutcomeThemeDefaults.colors(theme),
    isLoading: Boolean = false,
) {
    // Only the first price is shown. The price text is skipped only when the list is empty. A
    // first price whose decimal is missing still reaches formatOdd and isValidOdd, with this value
    // as null.
    val outcomeValue = outcome.prices.firstOrNull()?.decimal?.value
    val suspended = outcome.isAnySuspended
    // description is a State delegate, so reading it here makes this composable recompose whenever
    // outcome.description changes.
    val description by outcome.description
    // Selection switches only the price box color; the card background stays
    // betBuilderReadyBackgroundColor.
    val priceBackgroundColor = remember(isSelected, theme) {
        // The cached color is keyed only on isSelected and theme, so a different colors argument
        // with the same theme and selection keeps the earlier value.
        if (isSelected) colors.betBuilderReadySelectedColor else colors.betBuilderReadyUnselectedColor
    }
    val textColor = remember(theme, isSelected) {
        if (isSelected) colors.textSelectedColor else colors.textUnselectedColor
    }
    // When isFullyDisplayed is false the whole card is skipped, including the caller's modifier,
    // so it takes no space in the parent layout.
    if (outcome.isFullyDisplayed) {
        // The dummy check only removes elevation here. A dummy card keeps the normal bet builder
        // colors and a clickable price box.
        Surface(
            modifier = modifier.alpha(if (suspended) 0.4f else 1.0f),
            shape = RoundedCornerShape(4.dp),
            color = colors.betBuilderReadyBackgroundColor,
            elevation = if (outcome.isDummy) 0.dp else 1.dp,
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Alignment NONE is the only OutcomeDescriptionText mode that allows more than one
                // line (three, ellipsized). The card can therefore grow taller than the fixed 48dp
                // cells used elsewhere.
                OutcomeDescriptionText(
                    description = description,
                    color = colors.betBuilderReadyTextColor,
                    alignment = TextAlignment.NONE,
                    textStyle = AppTheme.typography.betBuilderDescription,
                    isLoading = isLoading,
                )
                // Modifier order matters. The top padding comes before the background, so the 16dp
                // gap stays outside the colored box. The placeholder and click area match the
                // colored box. The last padding insets the price inside the clickable area, so the
                // whole box responds to taps.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .background(priceBackgroundColor, RoundedCornerShape(4.dp))
                            .loadingPlaceholder(isLoading)
                            .clickable(enabled = !suspended && !isLoading) {
                                // The callback receives the domain EventOutcome, not the UI model,
                                // so the bet slip never sees UI-only fields such as description
                                // state.
                                addToBetSlip(outcome.eventOutcome)
                            }
                            .padding(horizontal = 8.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A suspended outcome shows a tinted icon in place of the price. Clicks on the
                    // box are already disabled by the clickable condition above.
                    if (suspended) {
                        Image(
                            painter = painterResource(R.drawable.ic_suspended),
                            contentDescription = "SuspendedIcon",
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(textColor),
                        )
                    } else {
                        // With no prices the box stays colored, and it stays clickable if the
                        // outcome is not suspended, but it shows no text.
                        if (outcome.prices.firstOrNull() != null) {
                            // formatOdd is evaluated first, and takeIf then discards its result
                            // when isValidOdd is false, so an invalid price is shown as "-". The
                            // single line is clipped, not ellipsized, so a long price is cut off
                            // without "…".
                            Text(
                                text = outcomeValue.formatOdd().takeIf { outcomeValue.isValidOdd() } ?: "-",
                                color = textColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Clip,
                                maxLines = 1,
                                style = AppTheme.typography.outcomePrice,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Correct score cell, 48dp tall, showing "home - away" above the price. It has no loading state.
 * Colors always come from the theme, because there is no colors parameter to override them.
 */
@Composable
fun CorrectScoreOutcome(
    modifier: Modifier = Modifier,
    theme: OutcomeTheme,
    outcome: OutcomeUiModel,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    isSelected: Boolean,
) {
    // The colors are resolved on each composition from theme alone, unlike the other cells, which
    // accept a caller-supplied OutcomesTheme.
    val colors = OutcomeThemeDefaults.colors(theme)

    val suspended = outcome.isAnySuspended
    val priceValue = outcome.prices.firstOrNull()?.decimal?.value
    // Precedence is selected, then dummy, then unselected, so a selected dummy outcome still uses
    // selectedBackgroundColor.
    val backgroundColor = remember(isSelected, theme, outcome.isDummy) {
        if (isSelected) {
            colors.selectedBackgroundColor
        } else if (outcome.isDummy) {
            colors.emptyOddBackgroundColor
        } else {
            colors.unselectedBackgroundColor
        }
    }
    // Follows the same precedence as the background. A non-selected dummy outcome gets
    // emptyOddBackgroundColor for its text.
    val textColor = remember(isSelected, theme, outcome.isDummy) {
        if (isSelected) {
            colors.textSelectedColor
        } else if (outcome.isDummy) {
            colors.emptyOddBackgroundColor
        } else {
            colors.textUnselectedColor
        }
    }

    // The two modifyIf conditions below are complementary, keyed on isDummy. Alpha is applied
    // first, so a suspended cell is dimmed whichever click handler is attached.
    if (outcome.isFullyDisplayed) {
        Surface(
            modifier =
                modifier
                    .alpha(if (suspended) 0.4f else 1.0f)
                    // a dummy outcome swallows clicks without any indication
                    .modifyIf(outcome.isDummy) {
                        clickable(interactionSource = MutableInteractionSource(), indication = null) {}
                    }
                    .modifyIf(!outcome.isDummy) {
                        // Unlike Outcome, there is no loading check here. Only suspension disables
                        // the click.
                        clickable(enabled = !suspended) {
                            addToBetSlip.invoke(outcome.eventOutcome)
                        }
                    },
            shape = RoundedCornerShape(4.dp),
            color = backgroundColor,
            elevation = if (outcome.isDummy) 0.dp else 1.dp,
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(5.dp)
                        .height(48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // score as home - away, or the outcome name when a score is missing
                val score = remember(outcome) {
                    // -1 marks a missing score. For example, homeScore 2 and awayScore 1 give "2 -
                    // 1", while homeScore -1 falls back to outcome.name. The result is remembered
                    // per outcome instance and recomputed when the outcome object changes.
                    if (outcome.homeScore != -1 && outcome.awayScore != -1) {
                        "${outcome.homeScore} - ${outcome.awayScore}"
                    } else {
                        outcome.name
                    }
                }
                Text(
                    text = score,
                    modifier =
                        Modifier.padding(
                            bottom =
                                6.dp,
                        ),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.outcomeDescription,
                )

                // The suspended icon replaces the price row but keeps the score label above it, so
                // a suspended cell still shows which score it was.
                if (suspended) {
                    Image(
                        painter = painterResource(R.drawable.ic_suspended),
                        contentDescription = "SuspendedIcon",
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(textColor),
                    )
                } else {
                    Row {
                        // A dummy or priceless outcome shows only the score label, leaving the
                        // price row empty inside the fixed 48dp column.
                        if (!outcome.isDummy && outcome.prices.isNotEmpty() && outcome.prices.firstOrNull() != null) {
                            Text(
                                text = priceValue.formatOdd().takeIf { priceValue.isValidOdd() } ?: "-",
                                color = textColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Clip,
                                maxLines = 1,
                                style = AppTheme.typography.correctScorePrice,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * General outcome cell. The flags choose how the description is rendered: middle-truncated, split
 * into name and line, line only, or full. A border reflects selection, and an optional hot bet
 * triangle sits in the bottom-end corner. The loading state swaps colors to unselected and covers
 * the text with placeholders.
 */
@Composable
fun Outcome(
    outcome: OutcomeUiModel,
    isSelected: Boolean,
    isHotBet: Boolean,
    theme: OutcomeTheme,
    modifier: Modifier = Modifier,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    hidePrice: Boolean = false,
    showDescription: Boolean = true,
    showLineOnly: Boolean = false,
    showLines: Boolean = false,
    middleEllipsis: Boolean = false,
    isLoading: Boolean = false,
    placeholderColor: Color = Color.LightGray,
    colors: OutcomesTheme = OutcomeThemeDefaults.colors(theme),
    elevation: Dp = 1.dp,
) {
    // Same first-price rule as the other cells. When prices is empty the price text is skipped at
    // the Row below.
    val outcomePrice = outcome.prices.firstOrNull()?.decimal?.value
    val suspended = outcome.isAnySuspended
    val outcomeDescription = outcome.description.value
    // The price content description is resolved once here because stringResource is composable and
    // cannot be called inside the semantics lambda.
    val priceContentDescription = stringResource(R.string.outcome_price_description)

    // Precedence is loading, then selected, then dummy, then unselected. For example, a selected
    // outcome that is loading gets unselectedBackgroundColor until isLoading turns false.
    val backgroundColor = remember(isSelected, theme, isLoading, outcome.isDummy) {
        if (isLoading) {
            colors.unselectedBackgroundColor
        } else if (isSelected) {
            colors.selectedBackgroundColor
        } else if (outcome.isDummy) {
            colors.emptyOddBackgroundColor
        } else {
            colors.unselectedBackgroundColor
        }
    }
    // Mirrors the background precedence, so loading text always uses textUnselectedColor, whatever
    // the selection.
    val textColor = remember(theme, isSelected, isLoading, outcome.isDummy) {
        if (isLoading) {
            colors.textUnselectedColor
        } else if (isSelected) {
            colors.textSelectedColor
        } else if (outcome.isDummy) {
            colors.emptyOddBackgroundColor
        } else {
            colors.textUnselectedColor
        }
    }
    // The border is not remembered and ignores isLoading, so a selected outcome shows the selected
    // border even while loading. takeIf returns the selected width when isSelected and null
    // otherwise, and the elvis then supplies the unselected width.
    val borderWidth = colors.borderSelectedStrokeWidth.takeIf { isSelected } ?: colors.borderUnselectedStrokeWidth
    val borderColor = colors.borderSelectedColor.takeIf { isSelected } ?: colors.borderUnselectedColor
    val border = BorderStroke(borderWidth, borderColor)

    // As in the other cells, a not fully displayed outcome emits nothing and occupies no space.
    if (outcome.isFullyDisplayed) {
        Surface(
            modifier =
                modifier
                    .alpha(if (suspended) 0.4f else 1.0f)
                    // a dummy outcome swallows clicks without any indication
                    .modifyIf(outcome.isDummy) {
                        clickable(interactionSource = MutableInteractionSource(), indication = null) {}
                    }
                    .modifyIf(!outcome.isDummy) {
                        // Both suspension and loading disable the tap, while a dummy outcome takes
                        // the branch above and swallows taps silently.
                        clickable(enabled = !suspended && !isLoading) {
                            addToBetSlip.invoke(outcome.eventOutcome)
                        }
                    },
            shape = RoundedCornerShape(4.dp),
            color = backgroundColor,
            elevation = if (outcome.isDummy) 0.dp else elevation,
        ) {
            // The Box stacks the content Column and the hot bet mark, so the mark can align to the
            // Surface's bottom-end corner over the content.
            Box {
                // The border is drawn on the Column inside the Surface, around the full 48dp
                // height, before the horizontal padding insets the content.
                Column(
                    modifier =
                        Modifier
                            .border(border, RoundedCornerShape(4.dp))
                            .height(48.dp)
                            .padding(horizontal = 8.dp)
                            .align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The branches are ordered. middleEllipsis wins over showLines. The split name
                    // and line layout is used only when showLines is set and a price has a
                    // handicap or the outcome has lines. Otherwise a single END line is used,
                    // optionally trimmed to the line by showLineOnly.
                    if (showDescription) {
                        if (middleEllipsis) {
                            OutcomeDescriptionText(
                                description = outcomeDescription,
                                color = textColor,
                                alignment = TextAlignment.MIDDLE,
                                isLoading = isLoading,
                                placeholderColor = placeholderColor,
                            )
                        } else if (showLines && (outcome.prices.any { it.hasHandicap() } || outcome.hasLines)) {
                            // substringAfter keeps everything after the first occurrence of the
                            // name. For example, "Over 2.5" with name "Over" gives " 2.5", leading
                            // space included. If the name is not found, or is empty, the whole
                            // description is returned, so the subtitle and description would both
                            // contain the name.
                            OutcomeDescriptionText(
                                description = outcomeDescription.substringAfter(outcome.name),
                                color = textColor,
                                subtitle = outcome.name,
                                alignment = TextAlignment.CUSTOM_SHOWING_LINES,
                                isLoading = isLoading,
                                placeholderColor = placeholderColor,
                            )
                        } else {
                            OutcomeDescriptionText(
                                description =
                                    if (showLineOnly) {
                                        // The same substringAfter rule applies. When the name is
                                        // absent from the description, the full description is
                                        // shown.
                                        outcomeDescription.substringAfter(outcome.name)
                                    } else {
                                        outcomeDescription
                                    },
                                color = textColor,
                                alignment = TextAlignment.END,
                                isLoading = isLoading,
                                placeholderColor = placeholderColor,
                            )
                        }
                    }

                    // The suspended icon also gets the loading placeholder, so a loading suspended
                    // cell shows a placeholder block where the icon is.
                    if (suspended) {
                        Image(
                            painter = painterResource(R.drawable.ic_suspended),
                            contentDescription = "SuspendedIcon",
                            modifier =
                                Modifier
                                    .size(18.dp)
                                    .placeholderIf(isLoading, placeholderColor),
                            colorFilter = ColorFilter.tint(textColor),
                        )
                    } else {
                        Row {
                            // hidePrice, dummy state or an empty price list each leave the Row
                            // empty. The description still shows, centered by the Column's
                            // spacedBy arrangement.
                            if (!hidePrice && !outcome.isDummy && outcome.prices.firstOrNull() != null) {
                                // The price carries its own content description from resources, so
                                // accessibility services announce that label for the price node.
                                Text(
                                    text = outcomePrice.formatOdd().takeIf { outcomePrice.isValidOdd() } ?: "-",
                                    modifier =
                                        Modifier
                                            .semantics { contentDescription = priceContentDescription }
                                            .placeholderIf(isLoading, placeholderColor),
                                    color = textColor,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1,
                                    style = AppTheme.typography.outcomePrice,
                                )
                            }
                        }
                    }
                }
                // show hot bet mark
                if (isHotBet) {
                    // The hot bet color is read during composition, before Canvas, so the draw
                    // lambda only captures a plain Color value.
                    val hotBetMarkColor = AppTheme.colors.hotBetMark
                    // triangle in the bottom-end corner
                    Canvas(
                        modifier =
                            Modifier
                                .align(Alignment.BottomEnd)
                                .size(12.dp),
                    ) {
                        // The triangle's corners are top-end (width, 0), bottom-end (width,
                        // height) and bottom-start (0, height). The right angle sits at the
                        // bottom-end corner of the 12dp canvas, and the hypotenuse runs from
                        // top-end to bottom-start.
                        val path = Path()
                        path.moveTo(size.width, 0.0f)
                        path.lineTo(size.width, size.height)
                        path.lineTo(0.0f, size.height)
                        path.close()
                        // The triangle is drawn filled, not stroked, so the whole corner area
                        // takes the hot bet color.
                        drawPath(path, hotBetMarkColor, style = Fill)
                    }
                    // Declared after the Canvas, so it draws on top. With 2dp padding and an 8dp
                    // size, both aligned BottomEnd, the icon sits inside the 12dp triangle.
                    Image(
                        painter = painterResource(R.drawable.ic_hot_bet),
                        contentDescription = "HotBetIcon",
                        modifier =
                            Modifier
                                .padding(2.dp)
                                .size(8.dp)
                                .align(Alignment.BottomEnd),
                    )
                }
            }
        }
    }
}

/**
 * Vertical list of outright rows, with the description on the left and the price on the right.
 * Selection is derived from selectedEvents rather than passed in. It uses the clickable Surface
 * overload, which needs the ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutcomeCompetitionOutrights(
    outcomes: List<OutcomeUiModel>,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    selectedEvents: ListSlice<EventOutcome>,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    isLoading: Boolean = false,
    theme: OutcomeTheme = OutcomeTheme.WHITE,
    colors: OutcomesTheme = OutcomeThemeDefaults.colors(theme),
    elevation: Dp = 1.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A plain for loop composes every outcome at once, with no lazy list. The remember calls
        // inside are tracked by call position in this loop.
        for (outcome in outcomes) {
            val suspended = outcome.isAnySuspended
            // A missing first price or decimal becomes an empty string. That empty string then
            // reaches isValidOdd in the click guard and formatOdd in the price text.
            val outcomePrice = outcome.prices.firstOrNull()?.decimal?.value ?: ""
            val description by outcome.description
            // Selection is decided by containsSameOutcome against the selected slice for each row,
            // not by identity of the EventOutcome object.
            val selected = selectedEvents.containsSameOutcome(outcome.eventOutcome)
            // While loading, the row uses unselected colors even if selected. The border below
            // does not check isLoading, though.
            val backgroundColor = remember(isLoading, selected, colors) {
                if (selected && !isLoading) colors.selectedBackgroundColor else colors.unselectedBackgroundColor
            }
            val textColor = remember(isLoading, selected, colors) {
                if (selected && !isLoading) colors.textSelectedColor else colors.textUnselectedColor
            }
            val borderWidth = colors.borderSelectedStrokeWidth.takeIf { selected } ?: colors.borderUnselectedStrokeWidth
            val borderColor = colors.borderSelectedColor.takeIf { selected } ?: colors.borderUnselectedColor
            val border = BorderStroke(borderWidth, borderColor)

            if (outcome.isFullyDisplayed) {
                // The Surface is disabled only while loading. A suspended row, or one with an
                // invalid price, stays enabled, but its onClick guard skips addToBetSlip, so
                // tapping it does nothing.
                Surface(
                    onClick = {
                        if (!suspended && outcomePrice.isValidOdd()) {
                            addToBetSlip.invoke(outcome.eventOutcome)
                        }
                    },
                    modifier =
                        itemModifier
                            .alpha(if (suspended) 0.4f else 1.0f)
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                    enabled = !isLoading,
                    shape = RoundedCornerShape(4.dp),
                    color = backgroundColor,
                    elevation = elevation,
                ) {
                    Row(
                        modifier =
                            Modifier
                                .border(border, RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp)
                                .height(48.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight with fill = false lets the description take only the width it
                        // needs, up to what the price leaves free. A long name is ellipsized while
                        // the price keeps its full width.
                        Text(
                            text = description,
                            modifier =
                                Modifier
                                    .loadingPlaceholder(isLoading)
                                    .weight(1.0f, fill = false),
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.outrightDescription,
                        )
                        if (suspended) {
                            Image(
                                painter = painterResource(R.drawable.ic_suspended),
                                contentDescription = "SuspendedIcon",
                                modifier =
                                    Modifier
                                        .size(18.dp)
                                        .loadingPlaceholder(isLoading),
                                colorFilter = ColorFilter.tint(textColor),
                            )
                        } else {
                            // The same formatOdd and isValidOdd fallback as the click guard: an
                            // empty or invalid price shows "-" and the tap is ignored.
                            Text(
                                text = outcomePrice.formatOdd().takeIf { outcomePrice.isValidOdd() } ?: "-",
                                modifier = Modifier.loadingPlaceholder(isLoading),
                                color = textColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Clip,
                                maxLines = 1,
                                style = AppTheme.typography.outrightPrice,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders an outcome description in one of four TextAlignment modes. Each mode applies the same
 * resource content description and loading placeholder. Only NONE allows multiple lines, and only
 * CUSTOM_SHOWING_LINES uses subtitle.
 */
@Composable
fun OutcomeDescriptionText(
    description: String,
    color: Color,
    subtitle: String = "",
    alignment: TextAlignment = TextAlignment.END,
    textStyle: TextStyle = AppTheme.typography.outcomeDescription,
    isLoading: Boolean = false,
    placeholderColor: Color = Color.LightGray,
) {
    // A single resource string labels the description node in every mode. In CUSTOM_SHOWING_LINES
    // the subtitle Text has no content description of its own.
    val textDescription = stringResource(R.string.outcome_description)
    when (alignment) {
        TextAlignment.NONE -> {
            Text(
                text = description,
                modifier =
                    Modifier
                        .semantics { contentDescription = textDescription }
                        .placeholderIf(isLoading, placeholderColor),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = textStyle,
            )
        }

        TextAlignment.END -> {
            Text(
                text = description,
                modifier =
                    Modifier
                        .semantics { contentDescription = textDescription }
                        .placeholderIf(isLoading, placeholderColor),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
            )
        }

        TextAlignment.MIDDLE -> {
            // middle-truncated text is drawn by a platform TextView
            val typeface = loadFont(LocalContext.current, R.font.outcome_description)
            // The factory runs only when the view is created, so textStyle and typeface are fixed
            // at that point. On each recomposition, update reapplies only the text and color
            // through bindTextView.
            AndroidView(
                factory = { context -> createMiddleTruncatedTextView(color, textStyle, typeface, context) },
                modifier =
                    Modifier
                        .semantics { contentDescription = textDescription }
                        .placeholderIf(isLoading, placeholderColor),
                update = { tv -> bindTextView(description, color, tv) },
            )
        }

        TextAlignment.CUSTOM_SHOWING_LINES -> {
            // The subtitle, which is the outcome name, is end-aligned, weighted with fill = false
            // and ellipsized. The line part is start-aligned and never truncated, so under
            // pressure the name shrinks and the line stays whole.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = subtitle,
                    modifier =
                        Modifier
                            .weight(1.0f, fill = false)
                            .placeholderIf(isLoading, placeholderColor),
                    color = color,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                        textStyle,
                )
                Text(
                    text = description,
                    modifier =
                        Modifier
                            .semantics { contentDescription = textDescription }
                            .placeholderIf(isLoading, placeholderColor),
                    color = color,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style =
                        textStyle,
                )
            }
        }
    }
}

/**
 * Boosted-price cell. It shows the base price with a boost icon, then the boosted price, or a
 * suspended icon in place of the boosted price. It uses a Box with a background instead of a
 * Surface, so it has no elevation and no border. An optional hot bet mark is drawn as in Outcome.
 */
@Composable
fun PriceBoostsOutcome(
    priceBoostsUiModel: PriceBoostsUiModel,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    isSelected: Boolean,
    isHotBet: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    theme: OutcomeTheme = OutcomeTheme.WHITE,
) {
    val colors = OutcomeThemeDefaults.colors(theme)

    // Each price is found by its priceType string: "LP_BASE" gives the previous price and "LP" the
    // boosted one. If no "LP_BASE" entry exists, the previous price and the boost icon are both
    // omitted.
    val previousPrice = priceBoostsUiModel.outcome.prices.firstOrNull { it.priceType == "LP_BASE" }?.decimal?.value
    val newPrice = priceBoostsUiModel.outcome.prices.firstOrNull { it.priceType == "LP" }?.decimal?.value
    val isSuspended = priceBoostsUiModel.outcome.isAnySuspended
    val priceContentDescription = stringResource(R.string.outcome_price_description)

    // While loading, the cell uses unselected colors even if selected.
    val backgroundColor = remember(isLoading, isSelected, theme) {
        if (isSelected && !isLoading) colors.selectedBackgroundColor else colors.unselectedBackgroundColor
    }
    val textColor = remember(isLoading, isSelected, theme) {
        if (isSelected && !isLoading) colors.textSelectedColor else colors.textUnselectedColor
    }
    // The boost icon color follows selection only and ignores isLoading, unlike the text and
    // background colors.
    val boostIconColor = remember(isSelected, theme) {
        if (isSelected) colors.boostedOutcomeSelected else colors.boostedOutcomeUnselected
    }

    if (priceBoostsUiModel.outcome.isFullyDisplayed) {
        // The click is disabled while suspended or loading. The alpha is applied before the click
        // and background, so the whole cell, including the hot bet mark, is dimmed when suspended.
        Box(
            modifier =
                modifier
                    .alpha(if (isSuspended) 0.4f else 1.0f)
                    .clickable(enabled = !isSuspended && !isLoading) {
                        addToBetSlip.invoke(priceBoostsUiModel.outcome.eventOutcome)
                    }
                    .background(backgroundColor, RoundedCornerShape(4.dp)),
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(4.dp)
                        .height(48.dp)
                        .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The content description sits on the whole price Row, so the base price, the icon
                // and the boosted price are described together under one label.
                Row(
                    modifier =
                        Modifier
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                            .semantics { contentDescription = priceContentDescription },
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // previous (base) price with the boost icon
                    if (previousPrice != null) {
                        // The decimal value is used directly as text, with no formatOdd or
                        // isValidOdd, unlike every other price in this file.
                        Text(
                            text = previousPrice,
                            modifier = Modifier.loadingPlaceholder(isLoading),
                            color = textColor,
                            style = AppTheme.typography.previousPrice,
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_boosted_price),
                            contentDescription = "Boosted Price Odd",
                            modifier =
                                Modifier
                                    .size(20.dp)
                                    .loadingPlaceholder(isLoading),
                            colorFilter = ColorFilter.tint(boostIconColor),
                        )
                    }

                    // boosted price
                    if (isSuspended) {
                        Image(
                            painter = painterResource(R.drawable.ic_suspended),
                            contentDescription = "SuspendedIcon",
                            modifier =
                                Modifier
                                    .size(20.dp)
                                    .loadingPlaceholder(isLoading),
                            colorFilter = ColorFilter.tint(textColor),
                        )
                    } else {
                        // A missing "LP" price shows an empty text, not "-", leaving only the base
                        // price and icon visible.
                        Text(
                            text = newPrice ?: "",
                            modifier = Modifier.loadingPlaceholder(isLoading),
                            color = textColor,
                            style = AppTheme.typography.outrightPrice,
                        )
                    }
                }
            }
            // show hot bet mark
            if (isHotBet) {
                // The hot bet mark is drawn the same way as in Outcome, but here it is aligned to
                // the Box that also holds the click and background modifiers.
                val hotBetMarkColor = AppTheme.colors.hotBetMark
                // triangle in the bottom-end corner
                Canvas(
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .size(12.dp),
                ) {
                    val path = Path()
                    path.moveTo(size.width, 0.0f)
                    path.lineTo(size.width, size.height)
                    path.lineTo(0.0f, size.height)
                    path.close()
                    drawPath(path, hotBetMarkColor, style = Fill)
                }
                Image(
                    painter = painterResource(R.drawable.ic_hot_bet),
                    contentDescription = "HotBetIcon",
                    modifier =
                        Modifier
                            .padding(2.dp)
                            .size(8.dp)
                            .align(Alignment.BottomEnd),
                )
            }
        }
    }
}

/**
 * Search result rows built straight from EventOutcome, with no UI model. An outcome for which
 * isSuspended() is true is not drawn at all. One that is only closed for betting is drawn with the
 * suspended icon and ignores taps.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchOutcomes(
    theme: OutcomeTheme = OutcomeTheme.WHITE,
    outcomes: List<EventOutcome>,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    selectedEvents: ListSlice<EventOutcome>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        val colors = OutcomeThemeDefaults.colors(theme)

        for (outcome in outcomes) {
            val suspended = outcome.isClosedForBetting()
            // Unlike the other cells, this keeps the decimal object itself rather than its value.
            // That object is what formatOdd and isValidOdd receive here.
            val outcomePrice = outcome.prices.firstOrNull()?.decimal
            val description = outcome.description
            val selected = selectedEvents.containsSameOutcome(outcome)
            // Colors are cached by selection and theme, with no loading state in this list.
            val backgroundColor = remember(selected, theme) {
                if (selected) colors.selectedBackgroundColor else colors.unselectedBackgroundColor
            }
            val textColor = remember(selected, theme) {
                if (selected) colors.textSelectedColor else colors.textUnselectedColor
            }

            if (!outcome.isSuspended()) {
                // The Surface stays enabled for every row. A closed row, or one with an invalid
                // price, still reacts to a tap, but onClick skips addToBetSlip.
                Surface(
                    onClick = {
                        if (!suspended && outcomePrice.isValidOdd()) {
                            addToBetSlip.invoke(outcome)
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = backgroundColor,
                ) {
                    Row(
                        modifier =
                            Modifier
                                .padding(horizontal = 8.dp)
                                .height(48.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (suspended) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_suspended),
                                    contentDescription = "SuspendedIcon",
                                    modifier = Modifier.size(20.dp),
                                    colorFilter = ColorFilter.tint(textColor),
                                )
                            }
                        } else {
                            // The description is constrained from the parent start to the price's
                            // start with fillToConstraints, so it takes exactly the width the
                            // price leaves and ellipsizes within it. The price is pinned to the
                            // end at its natural width.
                            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                                val (descriptionText, priceText) = createRefs()
                                Text(
                                    text = description,
                                    modifier =
                                        Modifier.constrainAs(descriptionText) {
                                            start.linkTo(parent.start)
                                            end.linkTo(priceText.start)
                                            width = Dimension.fillToConstraints
                                        },
                                    color = textColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                                Text(
                                    text = outcomePrice.formatOdd().takeIf { outcomePrice.isValidOdd() } ?: "-",
                                    modifier =
                                        Modifier.constrainAs(priceText) {
                                            end.linkTo(parent.end)
                                        },
                                    color = textColor,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Called from AndroidView's update on each recomposition. It resets the text and color so the
 * reused TextView follows the latest description and selection color.
 */
private fun bindTextView(
    text: String,
    color: Color,
    textView: TextView,
) {
    textView.text = text
    textView.setTextColor(color.toArgb())
}

/**
 * Builds a single-line TextView that truncates in the middle. It copies font size, typeface and sp
 * line height from the Compose style so it matches the Compose Text cells.
 */
private fun createMiddleTruncatedTextView(
    color: Color,
    textStyle: TextStyle,
    originalTypeface: Typeface?,
    context: Context,
) = TextView(context).apply {
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.MIDDLE
    setTextColor(color.toArgb())

    // The float textSize setter interprets the number as sp, so the style's font size is assumed
    // to be in sp. For example, 14.sp becomes 14sp.
    textSize = textStyle.fontSize.value
    // The typeface must be set before the line-height step below, because the font metrics read
    // there depend on the paint's current text size and typeface.
    typeface = originalTypeface
    // Only an sp line height is applied; other units leave the TextView's default spacing. The
    // extra spacing is the target line height in pixels minus the font's natural line height. For
    // example, 20sp at a scale of 2.0 gives 40px, and a natural 33px line height leaves 7px added
    // per line.
    if (textStyle.lineHeight.isSp) {
        val lineHeightPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textStyle.lineHeight.value, resources.displayMetrics)
        setLineSpacing(lineHeightPx - paint.getFontMetricsInt(null), 1f)
    }
}
