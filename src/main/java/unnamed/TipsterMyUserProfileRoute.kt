package unnamed

@yC4
public data object TipsterMyUserProfileRoute : NavigationRoute2() {
    // The serializer is created once, on first use.
    private val serializerDelegate: Lazy<j22<TipsterMyUserProfileRoute>> =
        lazy(LazyThreadSafetyMode.PUBLICATION) {
            ik3(
                "gr.dorberen.store.ui.tipster.profile.navigation.TipsterMyUserProfileRoute",
                TipsterMyUserProfileRoute,
                arrayOf(),
            )
        }

    public fun serializer(): j22<TipsterMyUserProfileRoute> {
        // Later calls return the same cached serializer.
        return serializerDelegate.value
    }
}
