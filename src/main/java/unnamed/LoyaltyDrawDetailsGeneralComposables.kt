/*
 * Builds the sections of a draw-details screen: a titled list of game names, a counted list of
 * rewards, an expandable info row and a tappable terms link. Most text is white, the terms row
 * uses light blue, and every explicit font size passes through resolveFontSize. DrawInfoItem keeps
 * its expanded flag in saveable state. DrawInfoToggleAction flips that flag on a click, and the
 * flag then drives both the arrow rotation and the animated body. DrawsTermsItem passes its URL to
 * openTermsUrl, which hands it to the Context's openUrlInBrowserFromContext.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Shows a bold, underlined header on one line, then all game names joined into one paragraph. For
 * example, ["A", "B"] renders "A, B", and an empty list leaves empty text under the header.
 */
@Composable
fun DrawDetailsGameItems(games: List<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.loyalty_draw_games_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimensions.size2),
            color = Color.White,
            fontSize = resolveFontSize(14.sp),
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
            maxLines = 1
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
            horizontalAlignment = Alignment.Start
        ) {
            // The inner column's horizontal padding indents the body relative to the header.
            Text(
                text = games.joinToString(", "),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = resolveFontSize(14.sp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The header's plural form is chosen by rewards.size, so one reward and several rewards can pick
 * different strings depending on the locale's plural rules.
 */
@Composable
fun DrawDetailsRewardsItems(rewards: List<DrawRewardUiItem>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = pluralStringResource(R.plurals.loyalty_draw_rewards_count, rewards.size),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimensions.size2),
            color = Color.White,
            fontSize = resolveFontSize(14.sp),
            textDecoration = TextDecoration.Underline,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
            horizontalAlignment = Alignment.Start
        ) {
            // Each reward gets its own line, with its description inserted into the item string.
            // Lines longer than one row end in an ellipsis. An empty list shows only the header.
            rewards.forEach {
                Text(
                    text = androidx.compose.ui.res.stringResource(R.string.loyalty_draw_reward_item, it.description),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = resolveFontSize(14.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Shows a title row that toggles a collapsible description on tap.
 */
@Composable
fun DrawInfoItem(
    @StringRes titleRes: Int,
    description: String
) {
    // rememberSaveable keeps the expansion across recreation. The same state object is read here
    // and flipped by DrawInfoToggleAction.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // Animates over 300 ms between 180 degrees when collapsed and 0 degrees when expanded. A tap
    // mid-animation continues from the current angle.
    val rotation by animateFloatAsState(
        targetValue = if (expanded.value) 0f else 180f,
        animationSpec = tween(300),
        label = ""
    )

    Column(
        modifier = Modifier.padding(vertical = Dimensions.size2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                // Clickable without a ripple indication
                .composed {
                    // composed supplies the composable scope that remember needs. A new
                    // DrawInfoToggleAction is created on each composition, but every instance
                    // wraps the same state.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = DrawInfoToggleAction(expanded)
                    )
                },
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row 95 to 5, so the icon stays a narrow column at the end and
            // the title wraps instead of pushing it out.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(0.95f),
                color = Color.White,
                fontSize = resolveFontSize(14.sp),
                style = MaterialTheme.typography.titleSmall
            )

            Icon(
                painter = painterResource(ColorTokens2.expandIcon),
                contentDescription = androidx.compose.ui.res.stringResource(R.string.loyalty_draw_expand),
                modifier = Modifier
                    .weight(0.05f)
                    .rotate(rotation),
                tint = Color.White
            )
        }

        // This gap is not animated. It appears at once when the item expands and vanishes at once
        // when it collapses, while the body below still animates.
        if (expanded.value) {
            Spacer(modifier = Modifier.height(Dimensions.size2))
        }

        // Fade and size change both use 300 ms with FastOutSlowIn, matching the arrow's rotation
        // length.
        AnimatedVisibility(
            visible = expanded.value,
            enter = fadeIn(tween(300, easing = FastOutSlowInEasing)) + expandVertically(tween(300, easing = FastOutSlowInEasing)),
            exit = fadeOut(tween(300, easing = FastOutSlowInEasing)) + shrinkVertically(tween(300, easing = FastOutSlowInEasing))
        ) {
            Text(
                text = description,
                color = Color.White
            )
        }
    }
}

/**
 * Modifier order matters here. The background and clip come before clickable, so the ripple stays
 * inside the rounded corners. Padding comes after clickable, so the whole padded row is the tap
 * target.
 */
@Composable
fun DrawsTermsItem(termsUrl: String) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(Dimensions.size2))
            .clip(RoundedCornerShape(Dimensions.size2))
            .clickable { openTermsUrl(context, termsUrl) }
            .padding(Dimensions.itemPadding)
    ) {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.loyalty_draw_terms_title),
            modifier = Modifier
                .weight(0.9f)
                .align(Alignment.CenterVertically),
            color = Color(0xFF64B5F6),
            fontSize = resolveFontSize(14.sp)
        )
        // With 10 percent of the row width and an aspect ratio of 2.5, the icon's height is its
        // width divided by 2.5.
        Icon(
            painter = painterResource(ColorTokens2.linkIcon),
            contentDescription = null,
            modifier = Modifier
                .weight(0.1f)
                .aspectRatio(2.5f)
                .align(Alignment.CenterVertically),
            tint = Color(0xFF64B5F6)
        )
    }
}

/**
 * Opens the terms URL through the given Context.
 */
private fun openTermsUrl(context: Context, url: String) {
    context.openUrlInBrowserFromContext(url = url)
}
