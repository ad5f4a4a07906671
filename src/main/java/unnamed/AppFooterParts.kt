package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/** The footer's link categories as its navigation links read them. */
typealias FooterNavigationCategoryModel = FooterNavigationCategory

/** The footer's payment providers as its payment row reads them. */
typealias PaymentLinkItem = FooterPaymentLinkModel

/** The width (dp) of one column of the footer's link categories. */
fun footerCategoryWidth(): Int = 150

/** The shape a footer link's ripple takes. */
fun footerLinkShape(): Shape = RoundedCornerShape(4.dp)

/** The footer's plain texts. */
@Composable
fun StoreColors.footerText(): Color = genericTextColor

/** The footer's section titles. */
@Composable
fun StoreTextStyles.footerLabel(): TextStyle = label

/** The footer's titles (its payment row's). */
val StoreColors.titleGeneric: Color get() = genericTextColor

/** A CMS text that may be empty, as an image model: null when empty. */
fun String.orNull(): String? = ifEmpty { null }

/**
 * A CMS image's path ("/footer/logo.png") under the CMS's base; a full address stays as it is; none stays empty.
 * The first commit's calls also name it AmountFormatter.buildImageUrl (the competition banner) and toImageUrl.
 */
fun resolveImageUrl(path: String): String = when {
    path.isEmpty() || path.startsWith("http") -> path
    else -> CmsServiceConfigProvider.createCmsServiceConfiguration().cmsUrl.trimEnd('/') + "/" + path.trimStart('/')
}

/** The footer's licence: its image and title, the licence's text and the year. */
@Composable
fun AppFooterLicense(license: FooterLicenseModel, content: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (license.sourceImage.isNotEmpty()) {
            AsyncImage(model = resolveImageUrl(license.sourceImage), contentDescription = license.title, modifier = Modifier.height(32.dp), contentScale = ContentScale.Fit)
        }
        Text(text = license.title, color = SBTheme.colors.footerText(), style = SBTheme.typography.footerLabel())
        Text(text = content, color = SBTheme.colors.footerText(), style = SBTheme.typography.body, textAlign = TextAlign.Center)
        Text(text = "© ${license.currentYear}", color = SBTheme.colors.footerText(), style = SBTheme.typography.body)
    }
}

/** The player's session in the footer (its id, the login's date and time) and the responsible gaming link. */
@Composable
fun AppFooterSession(footerSessionModel: FooterSessionModel, modifier: Modifier = Modifier) {
    val uriHandler = LocalUriHandler.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (footerSessionModel.sessionID.isNotEmpty()) {
            Text(
                text = stringResource(R.string.app_footer_session, footerSessionModel.sessionID, footerSessionModel.date, footerSessionModel.time),
                color = SBTheme.colors.footerText(),
                style = SBTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }
        Text(
            text = stringResource(R.string.app_footer_responsible_gaming),
            modifier = Modifier.clickable { uriHandler.openUri(footerSessionModel.responsibleGamingUrl) },
            color = SBTheme.colors.footerText(),
            style = SBTheme.typography.body.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
