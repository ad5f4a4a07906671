package unnamed

/**
 * Holds five named menu sections plus a separate list of section strings.
 */
data class MenuSectionsModel(
    val primaryMenuSection: MenuSection,
    val quickLinksMenuSection: MenuSection,
    val statsMenuSection: MenuSection,
    val supportMenuSection: MenuSection,
    val companyMenuSection: MenuSection,
    val sections: List<String>,
)
