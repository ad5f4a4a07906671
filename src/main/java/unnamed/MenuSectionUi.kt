package unnamed

/** One section of the sportsbook's menu (the CMS's menu items, MenuItemsMapper): its title, icon, items and promotion. */
data class MenuSectionUi(
    val title: String = "",
    val icon: String = "",
    val items: List<MenuItemModel> = emptyList(),
    val promo: PromoUiModel = PromoUiModel(),
)
