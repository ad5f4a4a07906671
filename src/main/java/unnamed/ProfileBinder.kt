package unnamed

/** A store's profile header and its binder, under the names the agent's view of a store takes them by. */
typealias StoreProfileUiState = TipsterToStoreProfileUiState
typealias StoreProfileUiMapper = ProfileBinder

class ProfileBinder {
    fun bindProfile(state: TipsterToStoreProfileUiState, profile: UserProfile?) {
        // A null profile or storeId shows "-".
        state.storeId.value = profile?.storeNumber ?: "-"

        // Missing parts become empty while the separators stay, so a null profile yields ", ,  ".
        val fullAddress = (profile?.street ?: "") + ", " +
            (profile?.city ?: "") + ", " +
            (profile?.localCommunity ?: "") + " " +
            (profile?.postalCode ?: "")

        state.address.value = fullAddress

        state.followers.value = (profile?.followers?.toString() ?: "0")
        // Only the value 1 counts as following; null or other values give false.
        state.followMember.value = (profile?.isFollow == 1)
    }
}
