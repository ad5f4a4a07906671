/*
 * Maps nullable CMS footer lists into footer UI models, replacing each missing string with an
 * empty string and a missing external flag with false. A null input list yields an empty slice, or
 * null for the license.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.FooterContent
import gr.dorberen.network_service.model.cms_models.FooterLicense
import gr.dorberen.network_service.model.cms_models.FooterPaymentLink
import gr.dorberen.network_service.model.cms_models.FooterQuickLinks
import java.util.Calendar

internal fun List<FooterContent>?.toFooterContents(): ListSlice<FooterContentModel> {
    return this?.map {
        FooterContentModel(
            redirectUrl = it.href ?: "",
            sourceImage = it.src ?: "",
            title = it.title ?: "",
        )
    }
        ?.toListSlice() ?: emptyListSlice()
}

internal fun List<FooterLicense>?.toFooterLicense(): FooterLicenseModel? {
    // Only the first license entry is mapped, so a null or empty list gives null; the year comes
    // from the device calendar at mapping time.
    return this?.firstOrNull()?.let {
        FooterLicenseModel(
            content = it.content ?: "",
            sourceImage = it.src ?: "",
            title = it.title ?: "",
            currentYear = Calendar.getInstance().get(Calendar.YEAR),
        )
    }
}

internal fun List<FooterQuickLinks>?.toFooterQuickLinks(): ListSlice<FooterNavigationCategory> {
    // Links with no category are dropped, then grouped by category in first-seen order: links
    // A(X), B(Y), C(X) become X[A, C] and Y[B].
    return this
        ?.filter { it.footerLinkCategories != null }
        ?.groupBy { it.footerLinkCategories }
        ?.map {
            FooterNavigationCategory(
                title = it.key ?: "",
                navigationItemList = it.value.map {
                    FooterNavigationCategoryItem(
                        external = it.external ?: false,
                        redirectUrl = it.href ?: "",
                        title = it.title ?: "",
                    )
                },
            )
        }
        ?.toListSlice() ?: emptyListSlice()
}

internal fun List<FooterPaymentLink>?.toFooterPaymentLinks(): ListSlice<FooterPaymentLinkModel> {
    return this?.map {
        FooterPaymentLinkModel(
            sourceImage = it.image ?: "",
            title = it.title ?: "",
        )
    }
        ?.toListSlice() ?: emptyListSlice()
}
