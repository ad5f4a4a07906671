package unnamed

/** The sportsbook's footer as its screens show it: the CMS footer (FooterModel). */
typealias AppFooterUi = FooterModel
