/*
 * Groups five MenuSectionUi values with a separate list of section names.
 */
package unnamed

data class MenuSectionsModel(
    val primaryMenuSection: MenuSectionUi,
    val quickLinksMenuSection: MenuSectionUi,
    val statsMenuSection: MenuSectionUi,
    val supportMenuSection: MenuSectionUi,
    val companyMenuSection: MenuSectionUi,
    val sections: List<String>,
)
