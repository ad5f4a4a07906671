/*
 * Adds a page footer to a lazy list as a series of keyed items, one for each filled section of a
 * FooterModel. A null model adds nothing. Otherwise the optional sections sit between a fixed top
 * spacer and a bottom spacer. Every item gets the same full-width background from
 * defaultAppFooterModifier, so the sections read as one coloured block, and each item sets its own
 * padding for spacing. Sections appear in the order of the item calls: sponsors, navigation,
 * social, license, regulation, payment and session.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun LazyListScope.appFooterLazy(
    footerModel        : FooterModel?,
    licenseContent     : String,
    onUrlClicked       : (String) -> Unit,
    paddingBottom      : Dp,
    backgroundColor    : Color
): Unit{
    // A null model adds no items at all, not even the spacers, so the footer disappears
    // completely.
    if(footerModel == null) return
    // Keys are fixed strings, so call this at most once per lazy list, because Compose rejects
    // duplicate keys. Both spacers share one contentType so they can reuse each other's
    // composition.
    item(key = "app-footer-top-padding", contentType = "app-footer-padding"){
        Spacer(
            modifier = defaultAppFooterModifier(
                modifier = Modifier,
                color    = backgroundColor
            ).height(
                height = 16.dp
            )
        )
    }

    // Each section is added only when its list is non-empty. An empty list drops the whole item,
    // including its padding.
    if(footerModel.sponsorLogoList.isNotEmpty()){
        item(key = "app-footer-sponsor", contentType = "sponsor"){
            AppFooterSponsor(
                sponsorLogoList = footerModel.sponsorLogoList,
                onUrlClicked    = onUrlClicked,
                modifier        = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    horizontal = 16.dp
                )
            )
        }
    }

    if(footerModel.navigationLinkList.isNotEmpty()){
        item(key = "app-footer-navigation-links", contentType = "navigation-links"){
            AppFooterNavigationLinks(
                navigationLinks = footerModel.navigationLinkList,
                onUrlClicked    = onUrlClicked,
                modifier        = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    top = 28.dp
                )
            )
        }
    }

    if(footerModel.socialLinkList.isNotEmpty()){
        item(key = "app-footer-social-links", contentType = "social-links"){
            AppFooterSocialLinks(
                socialLinks    = footerModel.socialLinkList,
                onUrlClicked   = onUrlClicked,
                modifier       = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    start    = 16.dp,
                    top      = 24.dp,
                    end      = 16.dp
                ),
            )
        }
    }

    // The license item depends only on license being non-null, so it appears even when
    // licenseContent is empty.
    footerModel.license?.also { licenses ->
        item(key = "app-footer-license", contentType = "license"){
            AppFooterLicense(
                license = licenses,
                content = licenseContent,
                modifier = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    start    = 16.dp,
                    top      = 32.dp,
                    end      = 16.dp
                )
            )
        }
    }

    if(footerModel.regulationLogoList.isNotEmpty()){
        item(key = "app-footer-regulation-logos", contentType = "regulation-logos"){
            AppFooterRegulationLogos(
                regulationLogos    = footerModel.regulationLogoList,
                onUrlClicked       = onUrlClicked,
                modifier           = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    start  = 16.dp,
                    top    = 24.dp,
                    end    = 16.dp
                )
            )
        }
    }

    // This is the only section with bottom padding, and it receives no onUrlClicked callback.
    if(footerModel.paymentLinkList.isNotEmpty()){
        item(key = "app-footer-payment-links", contentType = "payment-links"){
            AppFooterPaymentLinks(
                paymentLinks = footerModel.paymentLinkList,
                modifier     = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    start  = 16.dp,
                    top    = 24.dp,
                    end    = 16.dp,
                    bottom = 16.dp
                )
            )
        }
    }

    // The session item appears only when responsibleGamingUrl is non-empty. No other field of
    // footerSessionModel is checked.
    if(footerModel.footerSessionModel.responsibleGamingUrl.isNotEmpty()){
        item(key = "app-footer-session", contentType = "session"){
            AppFooterSession(
                footerSessionModel = footerModel.footerSessionModel,
                modifier           = defaultAppFooterModifier(
                    modifier = Modifier,
                    color = backgroundColor
                ).padding(
                    start    = 16.dp,
                    top      = 24.dp,
                    end      = 16.dp
                )
            )
        }
    }

    // The height adds the caller's extra space to the base 16.dp. For example, a paddingBottom of
    // 56.dp gives 72.dp of coloured space at the end.
    item(key = "app-footer-bottom-padding", contentType = "app-footer-padding"){
        Spacer(
            modifier = defaultAppFooterModifier(
                modifier = Modifier,
                color = backgroundColor)
                .height(height = 16.dp + paddingBottom)
        )
    }
}

/**
 * The background comes before any padding the caller chains on, so padded areas are filled with
 * the colour too. With Modifier as the base, the result is simply full width plus background.
 */
@Composable
private fun defaultAppFooterModifier(
    modifier: Modifier,
    color   : Color,
): Modifier = modifier
    .then(
        Modifier
            .fillMaxWidth()
            .background(color = color)
    )
