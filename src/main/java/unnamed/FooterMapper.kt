/*
 * Converts a footer API response into a FooterModel in one pass, handing each nested list to its
 * own converter. A missing language flag becomes false, and missing player roles and title become
 * empty.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.FooterApiResponse

class FooterMapper {
    fun toFooterModel(response: FooterApiResponse): FooterModel {
        return FooterModel(
            apps = response.apps.toFooterContents(),
            isLanguageActive = response.languageActive ?: false,
            license = response.license.toFooterLicense(),
            sponsorLogoList = response.logos.toFooterContents(),
            regulationLogoList = response.logos2.toFooterContents(),
            navigationLinkList = response.nav.toFooterQuickLinks(),
            paymentLinkList = response.paymentLinks.toFooterPaymentLinks(),
            playerRoles = response.playerRoles.orEmpty(),
            socialLinkList = response.socialLinks.toFooterContents(),
            title = response.title.orEmpty()
        )
    }
}
