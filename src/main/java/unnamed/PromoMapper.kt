package unnamed

class PromoMapper {
    fun mapPromos(promos : List<PromoItem?>?) : List<SplashBanner> {
        // A null list gives an empty list, and null items are dropped.
        return promos?.mapNotNull { promo ->
            promo?.let {
                SplashBanner(
                    imagePath = "https://cdn.example" + promo.imagePath,
                    altText = promo.altText.orEmpty(),
                )
            }
        }.orEmpty()
    }
}
