package unnamed

/** The sportsbook promotions' Retrofit service on promotionsApi (NetworkModule6's createApiService); nothing calls it yet. */
interface PromotionsApiService
