package unnamed

import androidx.annotation.DrawableRes

/** A store in a following list: its [code], its address, and its icon. */
data class FollowerStore(
    val code: String,
    val address: String,
    @DrawableRes val iconRes: Int = R.drawable.ic_tipster_store,
)
