package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import gr.dorberen.store.ui.bets.model.BetCategoryType

/** Generated arguments of myBetsFragment (nav_app.xml): the tab to open, Open unless given. */
class MyBetsFragmentArgs(val selectedBetCategoryType: BetCategoryType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyBetsFragmentArgs {
            bundle.classLoader = MyBetsFragmentArgs::class.java.classLoader
            return MyBetsFragmentArgs(bundle.getSerializable("selectedBetCategoryType") as BetCategoryType? ?: BetCategoryType.Open)
        }
    }
}
