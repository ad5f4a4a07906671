/*
 * Lists menu sections, each with a fixed sectionName that can differ from its constant, e.g.
 * Settings is "changeLanguage".
 */
package unnamed

enum class MenuSection(val sectionName: String) {
    PrimaryMenu("menu"),
    QuickLinks("quickLinks"),
    MyCoupons("coupons"),
    AllSports("sports"),
    Virtuals("virtuals"),
    Stats("stats"),
    Settings("changeLanguage"),
    Support("support"),
    Promo("promo"),
    Company("company")
}
