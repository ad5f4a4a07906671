package unnamed

import gr.dorberen.network_service.model.cms_models.FooterContent
import gr.dorberen.network_service.model.cms_models.FooterLicense
import gr.dorberen.network_service.model.cms_models.FooterPaymentLink
import gr.dorberen.network_service.model.cms_models.FooterQuickLinks
import java.util.Calendar

/**
 * A null list gives an empty list, and missing fields become empty strings.
 */
internal fun List<FooterContent>?.toFooterContents(): ListSlice<FooterContentModel> {
    return this?.map {
        FooterContentModel(
            href = it.href ?: "",
            src = it.src ?: "",
            title = it.title ?: "",
        )
    }
        ?.mapToPersistentList() ?: persistentListOf()
}

/**
 * Only the first license is used, and a null or empty list gives null.
 */
internal fun List<FooterLicense>?.toFooterLicense(): FooterLicenseModel? {
    return this?.firstOrNull()?.let {
        FooterLicenseModel(
            content = it.content ?: "",
            src = it.src ?: "",
            title = it.title ?: "",
            year = Calendar.getInstance().get(Calendar.YEAR),
        )
    }
}

/**
 * Links without a category are dropped, and groups keep the order in which each category first
 * appears.
 */
internal fun List<FooterQuickLinks>?.toFooterQuickLinks(): ListSlice<FooterNavigationCategory> {
    return this
        ?.filter { it.footerLinkCategories != null }
        ?.groupBy { it.footerLinkCategories }
        ?.map {
            FooterNavigationCategory(
                categoryName = it.key ?: "",
                items = it.value.map {
                    FooterNavigationCategoryItem(
                        isExternal = it.external ?: false,
                        href = it.href ?: "",
                        title = it.title ?: "",
                    )
                },
            )
        }
        ?.mapToPersistentList() ?: persistentListOf()
}

internal fun List<FooterPaymentLink>?.toFooterPaymentLinks(): ListSlice<FooterPaymentLinkModel> {
    return this?.map {
        FooterPaymentLinkModel(
            image = it.image ?: "",
            title = it.title ?: "",
        )
    }
        ?.mapToPersistentList() ?: persistentListOf()
}
