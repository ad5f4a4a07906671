package unnamed

/** Where a CMS quick link or popular item leads, by its path or else its type (PopularsApiItemMapper). */
enum class PopularDestination {
    EMPTY,
    Home,
    Live,
    Next24hCoupon,
    Calendar,
    Virtuals,
    VirtualsFootball,
    VirtualsBasketball,
    VirtualsMatchday,
    VirtualsRacing,
    Scan,
    Tipsters,
    HomeNext24hCoupon,
    HomeTopLive,
    Missions,
    Tournaments,
    Sports,
    OutrightSports,
    Outrights,
    ExternalPage,
    Events,
    Page,
    Unknown,
}
