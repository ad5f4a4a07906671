package unnamed

class ProfileBinder {
    fun bindProfile(state: TipsterToStoreProfileUiState, profile: UserProfile?) {
        // A null profile or storeId shows "-".
        state.storeId.value = profile?.storeId ?: "-"

        // Missing parts become empty while the separators stay, so a null profile yields " , ,  ".
        val fullAddress = (profile?.street ?: "") + " " +
            (profile?.houseNumber ?: "") + ", " +
            (profile?.city ?: "") + ", " +
            (profile?.province ?: "") + " " +
            (profile?.postalCode ?: "")

        state.address.value = fullAddress

        state.followers.value = (profile?.followers?.toString() ?: "0")
        // Only the value 1 counts as following; null or other values give false.
        state.followMember.value = (profile?.followMember == 1)
    }
}
