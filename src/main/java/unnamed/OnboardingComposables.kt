/*
 * Lays out onboarding screens in two ways: a header image with a centered, shadowed title, a
 * scrolling body and a footer, or a single image above caller content. Both layouts fill the
 * screen inside the status and navigation bar insets, on the theme background. The first overload
 * keeps its footer pinned while the header and body scroll. The second gives the image whatever
 * height the content leaves.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

@Composable
fun OnboardingHeader(@DrawableRes iconRes: Int, title: String, modifier: Modifier = Modifier) {
    // The title is drawn centered on top of the header image
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // FillWidth scales the image to the full width and lets its height follow its aspect
        // ratio, so the image sets the height of the Box.
        Image(
            painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The shadow uses the theme shadow color at 30% alpha, offset 2 px right and down with a 4
        // px blur, which keeps the title readable over the image.
        Text(
            text = title, modifier = Modifier.padding(horizontal = Dimensions.size24), color = appColors().textPrimary,
            fontSize = 27.sp, textAlign = TextAlign.Center, lineHeight = 32.sp,
            style = MaterialTheme.typography.titleSmall.copy(
                shadow = Shadow(
                    color = appColors().shadow.copy(alpha = 0.3f),
                    offset = Offset(2f, 2f),
                    blurRadius = 4f,
                ),
            )
        )
    }
}

@Composable
fun OnboardingWaveBase(
    @DrawableRes iconRes: Int, title: String, contentBody: @Composable ColumnScope.() -> Unit,
    contentFooter: @Composable BoxScope.() -> Unit, modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(Dimensions.size32),
    spacing: Dp = Dimensions.size32, scrollState: ScrollState = rememberScrollState(),
) {
    // Insets are applied before the background, so the background is painted only inside the
    // system bars, and the bottom padding that follows still shows the background color.
    Column(
        modifier = modifier.statusBarsPadding().navigationBarsPadding().fillMaxSize()
            .background(color = appColors().background).padding(bottom = Dimensions.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this scrolling part only the height left after the spacer and footer,
        // so the footer stays at the bottom. imePadding comes after verticalScroll, so the
        // keyboard inset is added inside the scrolled content.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(scrollState).imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnboardingHeader(iconRes, title)
            Spacer(Modifier.height(Dimensions.size10))
            // verticalArrangement spaces the body's children. The body's horizontal padding is
            // fixed, unlike the footer's, which comes from spacing.
            Column(
                modifier = Modifier.padding(horizontal = Dimensions.size32),
                verticalArrangement = verticalArrangement,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = contentBody,
            )
        }

        Spacer(Modifier.height(Dimensions.size20))

        Box(
            modifier = Modifier.padding(horizontal = spacing),
            content = contentFooter,
        )
    }
}

/**
 * Full-width image that takes the height the content leaves, with the content under it. The
 * topPadding sits above the image.
 */
@Composable
fun OnboardingWaveBase(
    @DrawableRes image: Int, contentDescription: String?, contentScale: ContentScale,
    modifier: Modifier = Modifier, topPadding: Dp = Dimensions.size32, content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.statusBarsPadding().navigationBarsPadding().fillMaxSize()
            .background(color = appColors().background).padding(top = topPadding, bottom = Dimensions.size32),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unweighted content is measured first, so weight(1f) gives the image the remaining
        // height, and contentScale decides how the image fits that box.
        Image(
            painter = painterResource(image), contentDescription = contentDescription,
            modifier = Modifier.weight(1f).fillMaxWidth(), contentScale = contentScale
        )
        Spacer(Modifier.height(Dimensions.size32))
        content()
    }
}
