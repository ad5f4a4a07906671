/*
 * Composables that draw one Eurojackpot draw's details: a gradient row with an image beside winner
 * and share texts, a block of numbered balls in two wrapping rows, and a banner whose coloured
 * text is built from a list of prize items. None of them hold state, so every value, colour and
 * list comes from the caller and each recomposition rebuilds the output from those arguments.
 * Colours for the balls are passed as resource ids and resolved inside Ball, while the banner
 * chooses between an empty-list message and a per-prize sentence.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws one full-width white row with a gradient strip holding the image, winners and shares, then
 * a 3 dp accent divider underneath; winners and shares are shown exactly as given, with no
 * formatting.
 */
@Composable
fun DrawDetailsEurojackpotExtraItem(
    modifier: Modifier = Modifier,
    shares: String,
    winners: String,
    textStyle: TextStyle
) {
    Column(
            modifier = modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = Dimensions.size32)
    ) {
        // The strip's height follows its width through aspectRatio(12f), so 360 dp of width inside
        // the horizontal padding gives a 30 dp tall strip. Its gradient has three evenly spaced
        // stops with the end colour listed twice, so it blends from start to end over the top half
        // and stays solid in the bottom half.
        Row(
                modifier = Modifier
                        .aspectRatio(12f)
                        .background(
                                brush = Brush.verticalGradient(
                                        listOf(
                                                colorResource(R.color.eurojackpot_gradient_start),
                                                colorResource(R.color.eurojackpot_gradient_end),
                                                colorResource(R.color.eurojackpot_gradient_end)
                                        )
                                )
                        ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The four children (image column, spacer, winners column, shares column) each have
            // weight 0.25, so each takes a quarter of the strip's width whatever the text length.
            Column(
                    modifier = Modifier
                        .weight(0.25f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
            ) {
                // fillMaxSize(0.9f) makes the image 90% of its quarter-width column in both
                // directions, and ContentScale.Fit keeps the whole image visible inside that box.
                Image(
                        painter = painterResource(R.drawable.eurojackpot_extra_image),
                    contentDescription = "Eurojackpot Extra Image",
                        modifier = Modifier
                            .fillMaxSize(0.9f)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                )
            }

            // An empty quarter that pushes the winners and shares text into the right half of the
            // strip.
            Spacer(modifier = Modifier
                .weight(0.25f))

            Column(
                    modifier = Modifier
                        .weight(0.25f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {
                Text(
                        modifier = Modifier
                                .fillMaxWidth(),
                        text = winners,
                        textAlign = TextAlign.Center,
                        style = textStyle
                )
            }

            Column(
                    modifier = Modifier
                        .weight(0.25f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {
                Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = shares,
                        textAlign = TextAlign.Center,
                        style = textStyle
                )
            }
        }

        HorizontalDivider(thickness = 3.dp, color = AccentColor)
    }
}

/**
 * Lays out the drawn numbers and the special numbers as coloured balls in a box whose height is
 * the width divided by 1.3, after 32-unit padding on every side.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DrawDetailsEurojackpotResultItem(
    numbers: List<DrawNumber>,
    specialNumbers: List<DrawNumber>,
    backgroundColor: Int,
    unselectedTextColor: Int,
    unselectedBallColor: Int,
    selectedTextColor: Int,
    selectedBallColor: Int,
    unselectedSpecialTextColor: Int,
    selectedSpecialBallColor: Int
) {
    val configuration = LocalContext.current.resources
    // Eleven balls fit across the screen width
    val size = getScreenWidth(configuration) / 11.0f

    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.3f)
                    .background(colorResource(R.color.eurojackpot_result_background))
                    .padding(Dimensions.size32)
    ) {
        // FlowRow wraps balls onto further lines when they do not fit. The 0.7 and 0.3 weights
        // split the box's inner height so the main numbers get 70% and the special numbers 30%.
        FlowRow(
                modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.7f),
        ) {
            numbers.forEach {
                // Only SELECTED picks the selected text and ball colours; any other state,
                // including SPECIAL, uses the unselected pair.
                val textColor = when (it.state) {
                    DrawNumberState.SELECTED -> selectedTextColor
                    else -> unselectedTextColor
                }
                val ballColor = when (it.state) {
                    DrawNumberState.SELECTED -> selectedBallColor
                    else -> unselectedBallColor
                }
                // A null value is shown as an empty string, so the ball is still drawn and keeps
                // its place in the row.
                Ball(
                        size = size,
                        text = it.value ?: "",
                        backgroundColor = ballColor,
                        textColor = textColor
                )
            }
        }
        FlowRow(
                modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.3f)
        ){
            specialNumbers.forEach {
                // In this row the SPECIAL state is checked instead of SELECTED; every other state
                // falls back to the same unselected colours used for the main numbers.
                val textColor = when (it.state) {
                    DrawNumberState.SPECIAL -> unselectedSpecialTextColor
                    else -> unselectedTextColor
                }
                val borderColor = when (it.state) {
                    DrawNumberState.SPECIAL -> selectedSpecialBallColor
                    else -> unselectedBallColor
                }

                // The colour held in borderColor is passed as the ball's background colour, so a
                // SPECIAL ball is filled with selectedSpecialBallColor.
                Ball(
                        size = size,
                        text = it.value ?: "",
                        backgroundColor = borderColor,
                        textColor = textColor
                )
            }
        }
    }
}

/**
 * Builds the banner: a background image sized to the text column on top of it, with an icon and
 * auto-sized white text whose highlighted parts use AccentColor.
 */
@Composable
fun DrawEurojackpotExtraBanner(
    modifier: Modifier = Modifier,
    prizesList: List<PrizeUiItem>
) {
    // True only when the current locale's language code is "el"; it decides which prize field
    // fills the first and the third highlighted plural parts.
    val isEurojackpot = Locale.current.language == "el"
    // clip comes after background and padding, so the white fill is drawn with square corners and
    // only the content inside the top padding gets rounded corners.
    Column(
            modifier = modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = Dimensions.size2)
                    .clip(RoundedCornerShape(Dimensions.size2)),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box takes its size from the Column child; the background image uses matchParentSize,
        // so it fits itself to that area and does not make the Box any larger.
        Box(
                modifier = Modifier
                        .fillMaxWidth(0.93f)
        ) {
            Image(
                    modifier = Modifier
                            .matchParentSize(),
                    painter = painterResource(R.drawable.eurojackpot_extra_banner_background),
                    contentDescription = "Eurojackpot Extra Banner Shutterstock",
                contentScale = ContentScale.Fit
            )

            Column(
                    modifier = Modifier
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                        painter = painterResource(R.drawable.eurojackpot_extra_banner_icon),
                        contentDescription = "Eurojackpot Extra Banner Icon",
                        modifier = Modifier.fillMaxWidth(0.4f),
                    contentScale = ContentScale.Crop
                )

                AutoSizeTextWithAnnotatedString(
                        modifier = Modifier
                            .fillMaxWidth(0.9f),
                        text = if (prizesList.isEmpty()) {
                            // With no prizes a fixed message is built, in which the same highlight
                            // string appears twice in accent colour.
                            buildAnnotatedString {
                                append(stringResource(R.string.eurojackpot_extra_banner_empty_start))

                                withStyle(style = SpanStyle(color = AccentColor)) {
                                    append(stringResource(R.string.eurojackpot_extra_banner_empty_highlight))
                                }

                                append(stringResource(R.string.eurojackpot_extra_banner_empty_middle))

                                withStyle(style = SpanStyle(color = AccentColor)) {
                                    append(stringResource(R.string.eurojackpot_extra_banner_empty_highlight))
                                }
                                append(stringResource(R.string.eurojackpot_extra_banner_empty_end))
                            }
                        } else {
                            // Each prize adds, in order, a start string and five plural parts,
                            // three of them highlighted; nothing is inserted between prizes, so
                            // any separation has to come from the string resources.
                            buildAnnotatedString {
                                prizesList.forEach {
                                    // Dots are stripped before parsing; an unparsable count falls back to 1
                                    val winners = it.winners.replace(".", "").toIntOrNull() ?: 1
                                    append(stringResource(R.string.eurojackpot_extra_banner_prize_start))
                                    withStyle(style = SpanStyle(color = AccentColor)) {
                                        // If isEurojackpot is true, part 1 receives prizeTier and
                                        // part 3 receives winners; otherwise the two are swapped.
                                        // Both use the same parsed count for the plural choice.
                                        append(getPluralString(R.plurals.eurojackpot_extra_banner_part_1, winners, if (isEurojackpot) it.prizeTier else it.winners))
                                    }
                                    append(getPluralString(R.plurals.eurojackpot_extra_banner_part_2, winners, it.winners))
                                    withStyle(style = SpanStyle(color = AccentColor)) {
                                        append(getPluralString(R.plurals.eurojackpot_extra_banner_part_3, winners, if (isEurojackpot) it.winners else it.prizeTier))
                                    }
                                    append(getPluralString(R.plurals.eurojackpot_extra_banner_part_4, winners, it.winners))
                                    withStyle(style = SpanStyle(color = AccentColor)) {
                                        // The prize amount is appended as given, without plural or
                                        // number formatting.
                                        append(it.dividentExtraAmount)
                                    }
                                    append(getPluralString(R.plurals.eurojackpot_extra_banner_part_5, winners, it.winners))
                                }
                            }
                        },
                        textSize = adjustedFontSize(14.sp),
                        color = Color.White,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp
                )
            }
        }
    }
}
