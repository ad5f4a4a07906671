/*
 * Groups the footer's content in one data class: app, sponsor, regulation and social entries,
 * navigation categories, payment links, an optional license, title, player roles and session
 * state.
 */
package unnamed

/**
 * Every property has a default, so FooterModel() can be built with no arguments.
 */
data class FooterModel(
	val apps: ListSlice<FooterContentModel> = emptyPersistentList(),
	val isLanguageActive: Boolean = false,
	val license: FooterLicenseModel? = null,
	val sponsorLogoList: ListSlice<FooterContentModel> = emptyPersistentList(),
	val regulationLogoList: ListSlice<FooterContentModel> = emptyPersistentList(),
	val navigationLinkList: ListSlice<FooterNavigationCategory> = emptyPersistentList(),
	val paymentLinkList: ListSlice<FooterPaymentLinkModel> = emptyPersistentList(),
	val playerRoles: String = "",
	val socialLinkList: ListSlice<FooterContentModel> = emptyPersistentList(),
	val title: String = "",
	val footerSessionModel: FooterSessionModel = FooterSessionModel(),
)
