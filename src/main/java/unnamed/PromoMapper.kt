/*
 * Turns a nullable list of nullable promos into splash banners, skipping null entries and
 * returning an empty list for null input.
 */
package unnamed

class PromoMapper {
    fun mapPromos(promos : List<PromoItem?>?) : List<SplashBanner> {
        return promos?.mapNotNull { promo ->
            promo?.let {
                SplashBanner(
                    imageUrl = "https://cdn.example" + promo.imageUrl,
                    link = promo.clickUrl.orEmpty(),
                )
            }
        }.orEmpty()
    }
}
