/*
 * Draws the tipster welcome step as a full-screen column on the welcome background: the welcome
 * image, a title on a rounded highlight, and a subtitle. TipsterWelcomeScreen is the public entry
 * and only delegates to the private TipsterWelcomeContent. All text comes from string resources,
 * and font sizes pass through adjustedFontSize before use.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

// This file held the welcome step in compiled form (composer calls); written back as the
// composables the compiler made them from.
object TipsterWelcomeComposables {
    @Composable
    fun TipsterWelcomeScreen() {
        TipsterWelcomeContent()
    }

    /**
     * The welcome picture, the title (plain text followed by a bold part) on a highlight, and the
     * subtitle, spaced in a centred column.
     */
    @Composable
    private fun TipsterWelcomeContent() {
        // spacedBy with CenterVertically puts contentSpacing between the three children and
        // centres the group vertically when it is shorter than the screen.
        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.welcomeBackground()),
            verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FillWidth scales the picture to the column width while keeping its aspect ratio, so
            // its height follows the drawable's proportions. It has no content description.
            Image(
                painter = painterResource(R.drawable.tipsterWelcome),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // Builds the title as one annotated string, the plain part first and then the styled
            // part in bold. Both parts then share the highlight box and wrap as one text.
            val title = buildAnnotatedString {
                append(stringResource(ResourceIds.tipsterWelcomeTitle))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(ResourceIds.tipsterWelcomeTitleStyled))
                }
            }
            // Modifier order matters here. The box takes 70% of the width and is clipped to
            // rounded corners before the highlight colour is drawn. Padding comes last so the text
            // sits inside the coloured area.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .clip(RoundedCornerShape(Dimensions.cornerRadius))
                    .background(ThemeColors.highlightBackground())
                    .padding(Dimensions.highlightPadding),
                color = Color.White,
                fontSize = adjustedFontSize(18.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // The subtitle starts from 20sp before adjustment, larger than the 18sp title. It is
            // padded only horizontally, so it can use the full column width apart from that
            // margin.
            Text(
                text = stringResource(ResourceIds.tipsterWelcomeSubtitle),
                modifier = Modifier.padding(horizontal = Dimensions.horizontalPadding),
                color = Color.Black,
                fontSize = adjustedFontSize(20.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
