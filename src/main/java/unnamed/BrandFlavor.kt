package unnamed

/** Which app the shared sportsbook screens are drawn for: the sportsbook's own or the store's. */
enum class BrandFlavor { Sportsbook, OpapStore }

typealias AppFlavor = BrandFlavor
typealias AppBrand = BrandFlavor
typealias Brand = BrandFlavor
typealias Flavor = BrandFlavor

typealias ThemeFlavor = BrandFlavor
typealias ThemeBrand = BrandFlavor
