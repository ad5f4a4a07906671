/*
 * Maps a CMS menu API response into a MenuSectionsModel. Each optional group (menu, quick links,
 * stats, support, company) becomes a MenuSectionUi through buildSection, or a default
 * MenuSectionUi when that group is null. Items become MenuItemModel, with their type and layout
 * strings parsed into enums, and the sections list is passed through unchanged. Only the primary
 * section can carry a promo.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.MenuItem
import gr.dorberen.network_service.model.cms_models.MenuItemsApiResponse
import gr.dorberen.network_service.model.cms_models.Promo

class MenuItemsMapper {

    private fun toMenuItem(item: MenuItem) = MenuItemModel(
        label = item.label,
        path = item.path,
        playerRoles = item.playerRoles,
        img = item.img,
        backgroundImg = item.backgroundImage,
        type = item.type?.let { parseLinkType(it) },
        layout = item.layout?.let { parseWidthType(it) }
    )

    /**
     * Only a case-insensitive "INTERNAL" gives INTERNAL, and every other string becomes EXTERNAL.
     * A null type skips parsing and stays null.
     */
    private fun parseLinkType(value: String): Origin = when {
        value.equals("INTERNAL", ignoreCase = true) -> Origin.INTERNAL
        else -> Origin.EXTERNAL
    }

    /**
     * Exact, case-sensitive match against FullWidth's value; everything else is Normal.
     */
    private fun parseWidthType(value: String): MenuItemLayout = when {
        value == MenuItemLayout.FullWidth.value -> MenuItemLayout.FullWidth
        else -> MenuItemLayout.Normal
    }

    private fun buildSection(
        menuTitle: String?,
        menuIcon: String?,
        menuItems: List<MenuItem>,
        promo: Promo?,
    ): MenuSectionUi {
        // A null title or icon becomes an empty string.
        return MenuSectionUi(
            title = menuTitle ?: "",
            icon = menuIcon ?: "",
            items = menuItems.map { toMenuItem(it) },
            promo = buildPromo(promo)
        )
    }

    /**
     * A null promo still yields a PromoUiModel, with every field set to an empty string.
     */
    private fun buildPromo(item: Promo?) = PromoUiModel(
        description = item?.description ?: "",
        img = item?.img ?: "",
        title = item?.title ?: "",
        link = item?.url ?: ""
    )

    fun toMenu(menuItemsApiResponse: MenuItemsApiResponse) = MenuSectionsModel(
        primaryMenuSection = menuItemsApiResponse.menu?.let { menu ->
            buildSection(
                menuTitle = "",
                menuIcon = "",
                menuItems = menu,
                promo = menuItemsApiResponse.promo.takeIf {
                    // The response's promo is kept only when its sections list names the promo
                    // section. Otherwise null is passed, which buildPromo turns into an empty
                    // promo.
                    menuItemsApiResponse.sections.contains(
                        MenuSection.Promo.sectionName
                    )
                }
            )
        } ?: MenuSectionUi(),
        quickLinksMenuSection = menuItemsApiResponse.quickLinks?.let { quickLinks ->
            buildSection(
                menuTitle = quickLinks.name,
                menuIcon = "",
                menuItems = quickLinks.items,
                promo = null
            )
        } ?: MenuSectionUi(),
        statsMenuSection = menuItemsApiResponse.stats?.let { stats ->
            buildSection(
                menuTitle = "",
                menuIcon = "",
                menuItems = stats.items,
                promo = null
            )
        } ?: MenuSectionUi(),
        supportMenuSection = menuItemsApiResponse.support?.let { support ->
            buildSection(
                menuTitle = support.name,
                menuIcon = support.img,
                menuItems = support.items,
                promo = null
            )
        } ?: MenuSectionUi(),
        companyMenuSection = menuItemsApiResponse.company?.let { company ->
            buildSection(
                menuTitle = company.name,
                menuIcon = company.img,
                menuItems = company.items,
                promo = null
            )
        } ?: MenuSectionUi(),
        sections = menuItemsApiResponse.sections,
    )

}
