package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionsType

/** Safe Args of powerspinPlaySelectionDialog: what it offers (bet costs or consecutive draws) and the key its picks go back under. */
data class PowerspinPlaySelectionArgs(val type: PowerspinPlaySelectionsType, val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PowerspinPlaySelectionArgs(
            requireNotNull(bundle.getSerializable("type") as? PowerspinPlaySelectionsType) { "Argument \"type\" is missing" },
            requireNotNull(bundle.getString("requestKey")) { "Argument \"requestKey\" is missing" },
        )
    }
}
