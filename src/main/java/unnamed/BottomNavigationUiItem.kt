package unnamed

/** The Kino lobby's action bar: a new bet (its main item), past draws, offers, my bets, profile. */
sealed class BottomNavigationUiItem(titleRes: Int, iconRes: Int, isMainItem: Boolean = false) :
    BottomNavItem(titleRes = titleRes, iconRes = iconRes, isMainItem = isMainItem) {
    class Play : BottomNavigationUiItem(R.string.kino_nav_play, R.drawable.kino_nav_play, isMainItem = true)
    class PastDraws : BottomNavigationUiItem(R.string.kino_nav_past_draws, R.drawable.kino_nav_past_draws)
    class Offers : BottomNavigationUiItem(R.string.kino_nav_offers, R.drawable.kino_nav_offers)
    class MyBets : BottomNavigationUiItem(R.string.kino_nav_my_bets, R.drawable.kino_nav_my_bets)
    class Profile : BottomNavigationUiItem(R.string.kino_nav_profile, R.drawable.kino_nav_profile)
}
