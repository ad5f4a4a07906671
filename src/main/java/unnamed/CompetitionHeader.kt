/*
 * Draws a competition page header as a row with a title area followed by a logo. For
 * single-tournament pages the title is a CompetitionTitle that receives the dropdown callback;
 * other page types get a plain Text showing the sport name for multiple-tournament pages and the
 * region name otherwise. The logo slot shows either a tinted local sport icon or a remote image
 * loaded from logoUrl. The private helpers below only read the int held in the remembered icon
 * state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun CompetitionHeader(
    title: String,
    sportId: String,
    sportName: String,
    regionName: String,
    pageType: PageType,
    logoUrl: String?,
    theme: CompetitionTheme,
    onDropdownPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on sportId, so the icon resource is resolved again only when the sport changes. It is
    // always resolved for ThemeMode.DARK, whatever theme is passed in.
    val themedDrawableRes = remember(sportId) {
        mutableIntStateOf(
            ColorResolver.resolveSportIcon(
                sportId,
                false,
                ThemeMode.DARK,
                context
            )
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (pageType == PageType.SINGLE_TOURNAMENT) {
            // weight(1f, fill = false) lets the title shrink so the logo keeps its fixed size,
            // without forcing the title to stretch across the free width.
            CompetitionTitle(
                title = title,
                titleColor = theme.mainContentTextColor,
                onDropDownPressed = onDropdownPressed,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp)
                    .weight(1f, fill = false),
                alignment = Alignment.CenterStart,
                titleStyle = SBTheme.typography.h6,
                chipTheme = theme.chipTheme,
                maxLines = 2
            )

        } else {
            // Only SINGLE_TOURNAMENT reaches the branch above; MULTIPLE_TOURNAMENTS shows
            // sportName here, and every other page type shows regionName.
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f, fill = false)
                    .padding(horizontal = 8.dp),
                text = if (pageType == PageType.MULTIPLE_TOURNAMENTS) sportName else regionName,
                fontSize = 18.sp,
                maxLines = 2,
                style = SBTheme.typography.h6
            )
        }

        val logoModifier = Modifier.padding(horizontal = 12.dp)
        // The local icon is used when there is no URL, or when shouldShowLogo returns true for
        // this page type. The remote image is loaded only when a URL exists and that check is
        // false.
        if (logoUrl == null || shouldShowLogo(pageType)) {
            Image(
                painter = painterResource(resolvePainter(themedDrawableRes)),
                contentDescription = null,
                modifier = logoModifier.size(48.dp),
                alpha = 0.6f,
                colorFilter = ColorFilter.tint(SBTheme.colors.primary)
            )
        } else {
            // The height is fixed at 56dp and ContentScale.Fit scales the image to fit it without
            // cropping or distortion.
            AsyncImage(
                model = logoUrl,
                contentDescription = null,
                modifier = logoModifier.height(56.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

private fun MutableIntState.value(): Int {
    return intValue
}

/**
 * Returns the drawable resource id currently held by the remembered state.
 */
private fun resolvePainter(
    themedDrawableRes: MutableIntState
): Int {
    return themedDrawableRes.value()
}
