/*
 * Draws one fixed-size card of an event carousel in Jetpack Compose, either as a single full-bleed
 * promotion picture or as an event layout made of images with a text and odds block over them.
 * EventCardCarouselScaffold picks its color, style and outcome themes from whether the event is
 * live, then renders slot lambdas the caller can replace; the default content slot calls
 * EventCardCarouselContent. That content places the tournament, team, date and odds rows in a
 * ConstraintLayout: the odds row is pinned to the bottom with the date row above it, while the
 * tournament and team rows stack down from the top. isLoading reaches every row so each element
 * gets a loading placeholder, and the card itself stops taking clicks while loading.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 * Default parameters are built from one another: systemTheme comes from event.isLive, and
 * cardColors and theme come from systemTheme, so passing only systemTheme restyles both together.
 * outcomeTheme is derived from isLive on its own and does not follow an overridden systemTheme.
 * leftImage has no default, so every caller must supply it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EventCardCarouselScaffold(
    event: CarouselEventCardModel,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    isLoading: Boolean,
    cardTag: String,
    onClick: () -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    systemTheme: ThemeMode = if (event.isLive) ThemeMode.DARK else ThemeMode.LIGHT,
    cardColors: CarouselCardColors = carouselCardColors(systemTheme),
    outcomeTheme: OutcomeTheme = if (event.isLive) OutcomeTheme.DARK else OutcomeTheme.WHITE,
    theme: CarouselStyle = carouselStyle(systemTheme),
    leftImage: @Composable BoxScope.(CarouselCardColors) -> Unit,
    fullImage: @Composable () -> Unit = {
        val imageModifier = Modifier
            .fillMaxSize()
            .loadingPlaceholder(isLoading)
        val painter = if (event.image.isNotEmpty()) {
            // A non-empty image string is resolved to a URL and loaded asynchronously by Coil; an
            // empty string falls back to the bundled placeholder drawable, so a promotion card
            // always has a picture to show.
            rememberAsyncImagePainter(resolveImageUrl(event.image))
        } else {
            painterResource(R.drawable.event_card_placeholder)
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.FillBounds,
        )
    },
    rightImage: @Composable BoxScope.(Boolean) -> Unit = { hasImage ->
        if (hasImage) {
            // The default right image covers the right half of the card at full height, cropped to
            // fit, and draws nothing when the event has no image.
            Image(
                painter = rememberAsyncImagePainter(resolveImageUrl(event.image)),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )
        }
    },
    content: @Composable () -> Unit = {
        EventCardCarouselContent(
            event,
            selectedEvents,
            hotBetOutcomes,
            isLoading,
            systemTheme,
            outcomeTheme,
            theme,
            addEventToBetSlip,
        )
    },
) {
    // Promotion cards are 170dp wide and event cards 335dp, both 188dp tall; enabled is tied to
    // !isLoading so placeholder cards cannot be clicked.
    Card(
        onClick = onClick,
        modifier = Modifier
            .height(188.dp)
            .width(if (event.isPromotionCard) 170.dp else 335.dp)
            .semantics { testTag = cardTag },
        enabled = !isLoading,
        shape = CarouselCardShape,
        backgroundColor = cardColors.containerColor,
    ) {
        // Image-only cards show nothing but the picture
        if (event.isPromotionCard) {
            fullImage()
        } else {
            // Uses the same empty-string test as EventCardCarouselContent, so the image slot and
            // the text guidelines agree on whether the right side is taken by a picture.
            val hasImage = event.image.isNotEmpty()
            // Both image slots are skipped while loading, leaving only the placeholder-shaded
            // content on the card background.
            if (!isLoading) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // rightImage is drawn before leftImage, so where the two overlap the left
                    // image paints on top.
                    rightImage(hasImage)
                    leftImage(cardColors)
                }
            }
            // Content is composed after the image Box, so the text and odds layer above the
            // pictures.
            content()
        }
    }
}

@Composable
fun EventCardCarouselContent(
    event: CarouselEventCardModel,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    isLoading: Boolean,
    systemTheme: ThemeMode,
    outcomeTheme: OutcomeTheme,
    theme: CarouselStyle,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    // Test tags are read from string resources so UI tests can locate these nodes by the same
    // strings.
    val contentTag = stringResource(R.string.event_card_content_tag)
    val dateRowTag = stringResource(R.string.event_date_row_tag)
    val homeTeamTag = stringResource(R.string.event_home_team_tag)
    val awayTeamTag = stringResource(R.string.event_away_team_tag)
    val hasImage = event.image.isNotEmpty()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTag = contentTag },
    ) {
        val (tournamentRef, homeTeamRef, awayTeamRef, dateRef, oddsRef) = createRefs()
        // Guideline fractions apply to the layout width, which fills the card: on a 335dp card the
        // image guideline sits near 209dp and the date guideline near 234dp, so text stays clear
        // of the right-half image while the date row gets slightly more room.
        val imageGuideline = createGuidelineFromStart(0.625f)
        val dateGuideline = createGuidelineFromStart(0.7f)
        val endGuideline = createGuidelineFromEnd(10.dp)

        OddsRow(
            odds = event.markets.firstOrNull()?.outcomes?.take(3),
            selectedEvents = selectedEvents,
            hotBetOutcomes = hotBetOutcomes,
            outcomeTheme = outcomeTheme,
            addEventToBetSlip = addEventToBetSlip,
            isLoading = isLoading,
            modifier = Modifier.constrainAs(oddsRef) {
                // The odds row is the bottom anchor, 9dp above the card edge; the date row hangs
                // off its top, so the odds row's height decides where the date appears.
                bottom.linkTo(parent.bottom, 9.dp)
                start.linkTo(parent.start, 10.dp)
                end.linkTo(parent.end, 10.dp)
                width = Dimension.fillToConstraints
            },
        )

        // Score columns are shown only when both teams have a score
        val homeScore = event.homeTeam?.score
        val awayScore = event.awayTeam?.score
        // Both set values must be non-null and non-empty; for example a home set of "1" with an
        // empty away set gives false, and both team rows fall back to the single score text.
        val hasScores = !homeScore?.set?.value.isNullOrEmpty() &&
            !awayScore?.set?.value.isNullOrEmpty()

        TournamentRow(
            name = event.tournamentName,
            hasScores = hasScores,
            theme = theme,
            isLoading = isLoading,
            modifier = Modifier.constrainAs(tournamentRef) {
                top.linkTo(parent.top, 15.dp)
                start.linkTo(parent.start, 10.dp)
                // With an image the row ends at the 62.5% guideline, otherwise 10dp before the
                // card edge.
                end.linkTo(if (hasImage) imageGuideline else endGuideline)
                width = Dimension.fillToConstraints
            },
        )

        TeamRow(
            team = event.homeTeam,
            fallbackName = event.eventName,
            hasScores = hasScores,
            isOutright = event.isOutright,
            theme = theme,
            isLoading = isLoading,
            modifier = Modifier
                .semantics { testTag = homeTeamTag }
                .constrainAs(homeTeamRef) {
                    // The home team row starts 4dp below the tournament row.
                    top.linkTo(tournamentRef.bottom, 4.dp)
                    // A serving team's indicator needs the narrower start margin
                    start.linkTo(
                        parent.start,
                        if (event.homeTeam?.isServing?.value == true) 2.dp else 10.dp,
                    )
                    end.linkTo(if (hasImage) imageGuideline else endGuideline)
                    width = Dimension.fillToConstraints
                },
        )

        // Outright events have no away row; the home row instead shows the event name on up to two
        // lines.
        if (!event.isOutright) {
            TeamRow(
                team = event.awayTeam,
                fallbackName = event.eventName,
                hasScores = hasScores,
                isOutright = false,
                theme = theme,
                isLoading = isLoading,
                modifier = Modifier
                    .semantics { testTag = awayTeamTag }
                    .constrainAs(awayTeamRef) {
                        // The away row sits directly under the home row with no extra gap.
                        top.linkTo(homeTeamRef.bottom)
                        start.linkTo(
                            parent.start,
                            if (event.awayTeam?.isServing?.value == true) 2.dp else 10.dp,
                        )
                        end.linkTo(if (hasImage) imageGuideline else endGuideline)
                        width = Dimension.fillToConstraints
                    },
            )
        }

        // Dividing the clock offset by 60 gives the minute shown for live events; a null offset
        // stays null through the safe call and is passed to formatLiveTime as is.
        val liveMinute = event.clock.offset?.div(60)
        val resources = LocalContext.current.resources
        val liveTimeText = formatLiveTime(liveMinute, resources)

        DateRow(
            isLive = event.isLive,
            showIcon = event.liveStreaming,
            liveTime = liveTimeText,
            startTime = event.startTime,
            dayOffset = event.startTimeIndication,
            theme = theme,
            isLoading = isLoading,
            modifier = Modifier
                .semantics { testTag = dateRowTag }
                .constrainAs(dateRef) {
                    // The date row sits 16dp above the odds row and, with an image, ends at the
                    // 70% guideline.
                    bottom.linkTo(oddsRef.top, 16.dp)
                    start.linkTo(parent.start, 10.dp)
                    end.linkTo(if (hasImage) dateGuideline else endGuideline)
                    width = Dimension.fillToConstraints
                },
        )
    }
}

@Composable
private fun OddsRow(
    odds: List<OutcomeUiModel>?,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    outcomeTheme: OutcomeTheme,
    addEventToBetSlip: (EventOutcome) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each outcome's tag is this string followed by a dash and its index, giving one distinct tag
    // per odds button.
    val oddsTag = stringResource(R.string.odds)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Every outcome gets weight 1f, so three outcomes share the row in thirds and two in
        // halves, less the 4dp gaps; selection is checked with containsSameOutcome and the hot
        // flag by outcome id.
        odds?.forEachIndexed { index, outcome ->
            Outcome(
                outcome,
                selectedEvents.containsSameOutcome(outcome.eventOutcome),
                hotBetOutcomes.contains(outcome.eventOutcome.id),
                outcomeTheme,
                Modifier
                    .wrapContentWidth()
                    .weight(1f)
                    .semantics { testTag = "$oddsTag-$index" },
                addEventToBetSlip,
                isLoading = isLoading,
            )
        }
    }
}

@Composable
private fun TournamentRow(
    name: String,
    hasScores: Boolean,
    theme: CarouselStyle,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted Box takes the width left after the score header, so a long tournament name
        // ellipsizes instead of pushing the columns off the row.
        Box(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                modifier = Modifier.loadingPlaceholder(isLoading),
                color = theme.tournamentTextColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption,
            )
        }
        // The header columns appear only when scores are shown, lining up above the team rows'
        // set, games and points columns.
        if (hasScores) {
            SetGamesPoints(
                stringResource(R.string.score_column_main),
                stringResource(R.string.score_column_second),
                stringResource(R.string.score_column_third),
                theme.scoreHeaderColor,
                AppTheme.typography.overline,
                selected = isLoading,
            )
        }
    }
}

@Composable
private fun TeamRow(
    team: TeamUiModel?,
    fallbackName: String,
    hasScores: Boolean,
    isOutright: Boolean,
    theme: CarouselStyle,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        Box(modifier = Modifier.weight(1f)) {
            // Outright events show the event name instead of a team name
            val displayName = if (isOutright) fallbackName else team?.name.orEmpty()
            EventTeamName(
                Modifier.loadingPlaceholder(isLoading),
                displayName,
                theme.teamTextColor,
                AppTheme.typography.body,
                if (isOutright) 2 else 1,
            )
        }
        if (hasScores) {
            // Each missing score part becomes an empty string, so a column still takes its place
            // in the row.
            SetGamesPoints(
                team?.score?.set?.value.orEmpty(),
                team?.score?.games?.value.orEmpty(),
                team?.score?.points?.value.orEmpty(),
                theme.teamTextColor,
                AppTheme.typography.body,
                selected = isLoading,
            )
        } else {
            // Without set scores the row shows the plain score value, empty when absent, padded
            // 6dp from the name.
            Text(
                text = team?.score?.score?.value.orEmpty(),
                modifier = Modifier
                    .padding(start = 6.dp, top = 3.dp, bottom = 3.dp)
                    .loadingPlaceholder(isLoading),
                color = theme.teamTextColor,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun DateRow(
    isLive: Boolean,
    showIcon: Boolean,
    liveTime: String,
    startTime: String,
    dayOffset: DayOffset,
    theme: CarouselStyle,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val iconTag = stringResource(R.string.start_time_label)

    Row(modifier = modifier) {
        // Live events show the formatted live time; others show the start time formatted with its
        // day offset.
        if (isLive) {
            Text(
                text = liveTime,
                modifier = Modifier.loadingPlaceholder(isLoading),
                color = theme.dateTextColor,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.caption,
            )
        } else {
            Text(
                text = formatEventDate(dayOffset, startTime, LocalContext.current),
                modifier = Modifier.loadingPlaceholder(isLoading),
                color = theme.dateTextColor,
                style = AppTheme.typography.caption,
            )
        }
        // The info icon follows showIcon, which the caller feeds from event.liveStreaming, and is
        // tinted from the current style.
        if (showIcon) {
            Image(
                painter = painterResource(R.drawable.ic_event_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp)
                    .semantics { testTag = iconTag }
                    .loadingPlaceholder(isLoading),
                colorFilter = ColorFilter.tint(theme.iconTint),
            )
        }
    }
}

